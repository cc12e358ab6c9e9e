// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (not the game's code): a shader known only by name; nothing is compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

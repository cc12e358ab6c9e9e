// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (not the game's code): hands out the shaders by name.
package net.minecraft.client.renderer;

import org.jetbrains.annotations.Nullable;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    @Nullable
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}

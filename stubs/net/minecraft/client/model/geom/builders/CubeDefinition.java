// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDefinition (not the game's code): one box of a part with its texture offset.
package net.minecraft.client.model.geom.builders;

public record CubeDefinition(int texU, int texV, float x, float y, float z, float width, float height, float depth) {
    @Override
    public String toString() {
        return "tex(" + texU + "," + texV + ") box(" + x + ", " + y + ", " + z + ", " + width + ", " + height + ", " + depth + ")";
    }
}

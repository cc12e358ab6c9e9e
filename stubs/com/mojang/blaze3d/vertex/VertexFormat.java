// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (not the game's code): a named vertex layout and the primitive modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS,
        TRIANGLE_FAN
    }
}

// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (not the game's code): a named list of vertex elements and the primitive modes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    public VertexFormat(String name, List<String> elements) {
        this.name = name;
        this.elements = List.copyOf(elements);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + elements;
    }

    public enum Mode {
        QUADS,
        TRIANGLE_FAN
    }
}

// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (not the game's code): collects vertices between begin and end into a list; no GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final String name;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean building;
    private List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    public BufferBuilder(String name) {
        this.name = name;
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
        this.current = null;
    }

    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (current != null) {
            throw new IllegalStateException("Vertex not ended");
        }
        building = false;
        return new RenderedBuffer(name, mode, format, List.copyOf(vertices));
    }

    private Vertex current() {
        if (current == null) {
            throw new IllegalStateException("No vertex started");
        }
        return current;
    }

    @Override
    public VertexConsumer vertex(float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (current != null) {
            throw new IllegalStateException("Previous vertex not ended");
        }
        current = new Vertex(x, y, z);
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        Vertex v = current();
        v.r = r;
        v.g = g;
        v.b = b;
        v.a = a;
        return this;
    }

    @Override
    public VertexConsumer uv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer overlayCoords(int packedOverlay) {
        current().overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer uv2(int packedLight) {
        current().light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        Vertex v = current();
        v.nx = x;
        v.ny = y;
        v.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current());
        current = null;
    }

    /** One recorded vertex: position, colour, texture, overlay, light and normal. */
    public static final class Vertex {
        public final float x;
        public final float y;
        public final float z;
        public float r = 1.0F;
        public float g = 1.0F;
        public float b = 1.0F;
        public float a = 1.0F;
        public float u;
        public float v;
        public int overlay;
        public int light;
        public float nx;
        public float ny;
        public float nz;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return String.format("(%.3f, %.3f, %.3f) rgba(%.3f, %.3f, %.3f, %.3f)", x, y, z, r, g, b, a);
        }
    }

    /** What end() hands to the uploader: the mode, the format and the finished vertices. */
    public static final class RenderedBuffer {
        private final String source;
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final List<Vertex> vertices;

        RenderedBuffer(String source, VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
            this.source = source;
            this.mode = mode;
            this.format = format;
            this.vertices = vertices;
        }

        public String source() {
            return source;
        }

        public VertexFormat.Mode mode() {
            return mode;
        }

        public VertexFormat format() {
            return format;
        }

        public List<Vertex> vertices() {
            return vertices;
        }

        @Override
        public String toString() {
            return mode + " " + format.getName() + " x" + vertices.size();
        }
    }
}

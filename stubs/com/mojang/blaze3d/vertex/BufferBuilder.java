// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (not the game's code): collects vertices between begin and end into a list; no GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices;
    private Vertex current;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
    }

    public RenderedBuffer m_231175_() {
        RenderedBuffer done = new RenderedBuffer(mode, format, vertices);
        vertices = null;
        return done;
    }

    @Override
    public VertexConsumer vertex(float x, float y, float z) {
        current = new Vertex();
        current.pos = new float[] {x, y, z};
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    @Override
    public VertexConsumer uv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer overlayCoords(int packedOverlay) {
        return this;
    }

    @Override
    public VertexConsumer uv2(int packedLight) {
        return this;
    }

    @Override
    public VertexConsumer normal(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(current);
        current = null;
    }

    /** One recorded vertex: its position (colour, texture, light and normal are not kept). */
    public static final class Vertex {
        public float[] pos;
    }

    /** What end() hands to the uploader. */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
        @Override
        public String toString() {
            return mode + " " + format.name() + " x" + vertices.size();
        }
    }
}

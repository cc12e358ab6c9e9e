// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferUploader (not the game's code): a "draw" appends the finished buffer and the current shader to a draw log.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class BufferUploader {
    /** Every drawn buffer in order (the shader of each draw is logged in RenderSystem.CALLS). */
    public static final List<BufferBuilder.RenderedBuffer> BUFFERS = new ArrayList<>();

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        BUFFERS.add(buffer);
        RenderSystem.CALLS.add("draw(" + buffer + " shader=" + RenderSystem.getShader() + ")");
    }
}

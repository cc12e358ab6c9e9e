// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferUploader (not the game's code): a "draw" appends the finished buffer and the current shader to a draw log.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.ShaderInstance;

public final class BufferUploader {
    /** Every draw, in order; a run prints or checks these. */
    public static final List<Draw> DRAWS = new ArrayList<>();

    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        ShaderInstance shader = RenderSystem.getShader();
        DRAWS.add(new Draw(shader == null ? "none" : shader.getName(), buffer));
        RenderSystem.CALLS.add("draw(" + buffer + ")");
    }

    public record Draw(String shader, BufferBuilder.RenderedBuffer buffer) {
        @Override
        public String toString() {
            return buffer + " shader=" + shader;
        }
    }
}

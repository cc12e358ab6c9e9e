package com.cyvira.client.render;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;

/**
 * Paints a ring of light along the horizon: per column, a lower strip fading in
 * from below and an upper strip fading out toward the top.
 *
 * A world-space mesh with additive blending: after the dome has been drawn it
 * adds its glow in place of a full sky shader.
 */
public final class HorizonGlowRenderer {

    private HorizonGlowRenderer() {}

    /** @param intensity clear-weather weight (1 minus the rain level). */
    public static void render(Matrix4f matrix, double time, float intensity) {
        // Additive blend: the source is scaled by its alpha and added, so the glow only brightens
        // the dome under it and zero-alpha edges add nothing.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder builder = TesselatorHolder.builder();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // 48 columns. On the last pass next is 48, which vertex wraps to column 0's position and
        // closes the ring.
        for (int column = 0; column < HorizonGlowGeometry.SEGMENTS; column++) {
            int next = column + 1;
            // Lower strip spans y -12 to 6 with alpha rising from 0 to full. The upper strip spans
            // 6 to 76 and fades back to 0, so the glow peaks at y 6.
            strip(builder, matrix, column, next, time, intensity,
                    HorizonGlowGeometry.BOTTOM_Y, HorizonGlowGeometry.PEAK_Y, 0.0F, 1.0F);
            strip(builder, matrix, column, next, time, intensity,
                    HorizonGlowGeometry.PEAK_Y, HorizonGlowGeometry.TOP_Y, 1.0F, 0.0F);
        }

        // All 48 × 2 quads (384 vertices) go up in one draw.
        BufferUploader.m_231202_(builder.m_231175_());
    }

    private static void strip(BufferBuilder builder, Matrix4f matrix, int column, int next,
                              double time, float intensity,
                              float lowY, float highY, float lowScale, float highScale) {
        float alphaNear = HorizonGlowGeometry.alpha(column, time, intensity);
        float alphaFar = HorizonGlowGeometry.alpha(next, time, intensity);
        vertex(builder, matrix, column, lowY, time, alphaNear * lowScale);
        vertex(builder, matrix, next, lowY, time, alphaFar * lowScale);
        vertex(builder, matrix, next, highY, time, alphaFar * highScale);
        vertex(builder, matrix, column, highY, time, alphaNear * highScale);
    }

    /** Emits one band vertex. Low and high edges differ by alpha only, giving the bright core. */
    private static void vertex(BufferBuilder builder, Matrix4f matrix, int column, float y, double time, float alpha) {
        // Column 48 lands on column 0's x and z and takes its colour, so the ring closes without a
        // seam.
        int wrapped = column % HorizonGlowGeometry.SEGMENTS;
        // Light blue drifting to violet.
        float mix = HorizonGlowGeometry.colourMix(wrapped, time);
        int cold = HorizonGlowGeometry.COLOUR_COOL;
        int warm = HorizonGlowGeometry.COLOUR_WARM;
        float r = SkyBodies.lerp(SkyBodies.red(cold), SkyBodies.red(warm), mix);
        float g = SkyBodies.lerp(SkyBodies.green(cold), SkyBodies.green(warm), mix);
        float b = SkyBodies.lerp(SkyBodies.blue(cold), SkyBodies.blue(warm), mix);
        builder.m_252986_(matrix, HorizonGlowGeometry.x(wrapped), y, HorizonGlowGeometry.z(wrapped))
                .m_85950_(r, g, b, alpha).m_5752_();
    }
}

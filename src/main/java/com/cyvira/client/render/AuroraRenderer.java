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
 * Submits the aurora as additively blended ribbons.
 *
 * Additive blending brightens the sky where a ribbon is brightest and leaves it
 * untouched wherever the ribbon is transparent, so the faded ends dissolve into
 * nothing instead of showing a seam.
 */
public final class AuroraRenderer {

    private AuroraRenderer() {
    }

    /**
     * {@code visibility} scales the alpha of every ribbon.
     */
    public static void render(Matrix4f matrix, double time, float visibility) {
        // Source alpha added onto the destination, so a zero-alpha vertex contributes nothing.
        // Only the blend function is set here; enabling blending and restoring state afterwards
        // are left to the caller.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        // Each vertex supplies exactly a position and a colour, so this shader and the vertex
        // format on the begin call must agree.
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buffer = TesselatorHolder.builder();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Per frame, 5 bands × 48 segments × 2 sides = 480 quads, or 1920 vertices, sent in one
        // upload.
        for (int band = 0; band < AuroraGeometry.BAND_COUNT; band++) {
            float drift = AuroraGeometry.drift(band, time);
            for (int segment = 0; segment < AuroraGeometry.SEGMENTS; segment++) {
                emitStrip(buffer, matrix, band, segment, time, visibility, drift, -1.0F);
                emitStrip(buffer, matrix, band, segment, time, visibility, drift, 1.0F);
            }
        }

        BufferUploader.m_231202_(buffer.m_231175_());
    }

    /**
     * One side of one ribbon segment, as a quad: transparent at the outer edge,
     * coloured over the centreline, so alpha fades linearly from centre to edge.
     */
    private static void emitStrip(
            BufferBuilder buffer,
            Matrix4f matrix,
            int band,
            int segment,
            double time,
            float visibility,
            float drift,
            float side
    ) {
        // far reaches 48 on the last segment, which is why the geometry tables hold SEGMENTS + 1
        // columns.
        int near = segment;
        int far = segment + 1;
        float offset = side * AuroraGeometry.RIBBON_HALF_WIDTH;

        // Vertices go round the quad's outline (edge near, edge far, centre far, centre near). Any
        // other order would cross the quad into a bow-tie.
        edgeVertex(buffer, matrix, band, near, drift, offset);
        edgeVertex(buffer, matrix, band, far, drift, offset);
        centreVertex(buffer, matrix, band, far, drift, time, visibility);
        centreVertex(buffer, matrix, band, near, drift, time, visibility);
    }

    /**
     * Zero colour and zero alpha, so under additive blending the outer edge adds nothing and the
     * fade to it is linear.
     */
    private static void edgeVertex(BufferBuilder buffer, Matrix4f matrix, int band, int segment, float drift, float offset) {
        buffer
                .m_252986_(
                        matrix,
                        AuroraGeometry.x(segment) + drift,
                        AuroraGeometry.y(band, segment),
                        AuroraGeometry.z(band, segment) + offset
                )
                .m_85950_(0.0F, 0.0F, 0.0F, 0.0F)
                .m_5752_();
    }

    private static void centreVertex(
            BufferBuilder buffer,
            Matrix4f matrix,
            int band,
            int segment,
            float drift,
            double time,
            float visibility
    ) {
        // Colour depends only on band and column, so both halves and neighbouring strips share the
        // same centre colour and meet without a visible step.
        float mix = AuroraGeometry.colourMix(band, segment, time);
        float red = SkyBodies.lerp(SkyBodies.red(AuroraGeometry.COLOUR_COOL), SkyBodies.red(AuroraGeometry.COLOUR_WARM), mix);
        float green = SkyBodies.lerp(SkyBodies.green(AuroraGeometry.COLOUR_COOL), SkyBodies.green(AuroraGeometry.COLOUR_WARM), mix);
        float blue = SkyBodies.lerp(SkyBodies.blue(AuroraGeometry.COLOUR_COOL), SkyBodies.blue(AuroraGeometry.COLOUR_WARM), mix);

        buffer
                .m_252986_(matrix, AuroraGeometry.x(segment) + drift, AuroraGeometry.y(band, segment), AuroraGeometry.z(band, segment))
                .m_85950_(red, green, blue, AuroraGeometry.alpha(band, segment, time, visibility))
                .m_5752_();
    }
}

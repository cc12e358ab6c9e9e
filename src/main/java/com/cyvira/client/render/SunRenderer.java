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
 * Draws the sun as concentric gradient rings: an opaque core with a soft fading edge, then an additive glow
 * and an additive halo fading outward to nothing.
 */
public final class SunRenderer {

    private static final int SEGMENTS = 32;
    /** Outer radius of the sun's core. */
    public static final float CORE_RADIUS = 22.0F;

    /** Radius at which the core's edge has faded out. */
    public static final float CORE_FADE_RADIUS = 31.0F;

    /** Inner and outer radii of the additive glow, and the halo's outer radius. */
    public static final float GLOW_INNER_RADIUS = 18.0F;
    public static final float GLOW_OUTER_RADIUS = 36.0F;
    public static final float HALO_OUTER_RADIUS = 46.0F;

    /** Core colours, at the centre and at the edge. */
    public static final int CORE_CENTRE_COLOUR = 0xF2FBFF;

    public static final int CORE_EDGE_COLOUR = 0x9FDCFF;

    /** Glow colours, inner and outer. */
    public static final int GLOW_INNER_COLOUR = 0x7FD4FF;
    public static final int GLOW_OUTER_COLOUR = 0x6B8FFF;

    /** The outermost halo's colour, and the colour it fades to at its edge. */
    public static final int HALO_COLOUR = 0xCFEEFF;

    public static final int HALO_EDGE_COLOUR = 0x9B5BFF;

    /** Peak alpha of the glow and halo, before being scaled by weather. */
    public static final float GLOW_ALPHA = 0.34F;

    public static final float HALO_ALPHA = 0.26F;

    private SunRenderer() {}

    /**
     * Draws the sun.
     *
     * @param pose the transform applied to every ring vertex
     * @param weather how strongly the disc and corona show; {@code 0} hides the sun
     */
    public static void render(Matrix4f pose, float weather) {
        // With weather at 0 every alpha below is 0, so nothing shows.
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder buffer = TesselatorHolder.builder();

        // The core and its soft edge use normal blending.
        RenderSystem.defaultBlendFunc();
        // The core, 0 to 22, keeps the full weather alpha throughout; its edge ring, 22 to 31,
        // fades from weather to 0 in one colour.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        SkyBodies.ring(buffer, pose, SkyBodies.DISTANCE, SEGMENTS,
                0.0F, CORE_RADIUS, CORE_CENTRE_COLOUR, CORE_EDGE_COLOUR, weather, weather);
        SkyBodies.ring(buffer, pose, SkyBodies.DISTANCE, SEGMENTS,
                CORE_RADIUS, CORE_FADE_RADIUS, CORE_EDGE_COLOUR, CORE_EDGE_COLOUR,
                weather, 0.0F);
        // This batch is flushed before the blend function changes, because the blend state in
        // force when a batch is drawn applies to all of it.
        BufferUploader.m_231202_(buffer.m_231175_());

        // The glow and halo are additive.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        // Drawn after the core so the glow adds light over it; the glow's inner radius of 18 lies
        // inside the core's 22, overlapping its rim.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        SkyBodies.ring(buffer, pose, SkyBodies.DISTANCE, SEGMENTS,
                GLOW_INNER_RADIUS, GLOW_OUTER_RADIUS, GLOW_INNER_COLOUR, GLOW_OUTER_COLOUR,
                GLOW_ALPHA * weather, 0.0F);
        // The halo rises from nothing to its peak, then fades out towards its edge colour.
        SkyBodies.ring(buffer, pose, SkyBodies.DISTANCE, SEGMENTS,
                GLOW_OUTER_RADIUS, SkyBodies.HALO_22_RADIUS,
                HALO_COLOUR, HALO_COLOUR, 0.0F, HALO_ALPHA * weather);
        // 40.4 is the halo's seam and must match in both rings, or a gap or overlap shows.
        SkyBodies.ring(buffer, pose, SkyBodies.DISTANCE, SEGMENTS,
                SkyBodies.HALO_22_RADIUS, HALO_OUTER_RADIUS,
                HALO_COLOUR, HALO_EDGE_COLOUR, HALO_ALPHA * weather, 0.0F);
        BufferUploader.m_231202_(buffer.m_231175_());
    }
}

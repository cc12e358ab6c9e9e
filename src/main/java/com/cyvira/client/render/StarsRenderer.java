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
 * Draws the night sky's starfield from {@link StarFieldGeometry} — the dome, its layout, its colours and
 * its twinkle — so this class is left with nothing to decide but the GL: additive blending and the vertex
 * upload. Dust and anchors share one quad stream but keep separate size, alpha and motion parameters.
 */
public final class StarsRenderer {

    private StarsRenderer() {}

    /**
     * Draws the starfield.
     *
     * @param pose the transform applied to every star vertex
     * @param timeTicks the clock that drives the twinkle
     * @param brightness the moment's visibility (0 unseen … 1 fully out); the stars shine with it
     */
    public static void render(Matrix4f pose, double timeTicks, float brightness) {
        // Additive blending.
        RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buffer = TesselatorHolder.builder();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // Anchors come first, then dust, in one stream; the per-tier differences live in
        // StarFieldGeometry.
        for (int star = 0; star < StarFieldGeometry.STAR_COUNT; star++) {
            // Under additive blending a zero alpha adds nothing, and overlapping stars only
            // brighten.
            float alpha = StarFieldGeometry.alpha(star, timeTicks, brightness);
            int base = StarFieldGeometry.baseColour(star);
            // Colour is worked out once per star and shared by its four corners; a mix of 0 keeps
            // the base colour.
            float mix = StarFieldGeometry.colourMix(star);
            float red = SkyBodies.lerp(SkyBodies.red(base), SkyBodies.red(StarFieldGeometry.COLOUR_VIOLET), mix);
            float green = SkyBodies.lerp(SkyBodies.green(base), SkyBodies.green(StarFieldGeometry.COLOUR_VIOLET),
                    mix);
            float blue = SkyBodies.lerp(SkyBodies.blue(base), SkyBodies.blue(StarFieldGeometry.COLOUR_VIOLET), mix);
            // Four vertices per star in the stored corner order, matching the QUADS mode opened
            // above.
            for (int corner = 0; corner < 4; corner++) {
                buffer.m_252986_(pose, StarFieldGeometry.vertexX(star, corner),
                                StarFieldGeometry.vertexY(star, corner), StarFieldGeometry.vertexZ(star, corner))
                        .m_85950_(red, green, blue, alpha)
                        .m_5752_();
            }
        }

        BufferUploader.m_231202_(buffer.m_231175_());
    }
}

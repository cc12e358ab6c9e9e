/*
 * Draws the dimension's sky each frame, or skips it when the view is fogged, the camera entity has
 * either of two mob effects, or the camera is in powder snow or lava. When drawing, it turns
 * blending on and depth writes and culling off once, runs the passes back to front, then restores
 * that state. With depth writes off, draw order alone decides what covers what. Each transformed
 * pass pushes and pops the pose stack itself, so the stack ends as it was received. It returns
 * true on every path, including the early exits.
 */
package com.cyvira.client.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;

import org.joml.Matrix4f;

/**
 * Orchestrates icy_depths's skybox as an ordered sequence of passes: the dome
 * gradient ({@link #renderDome}), the below-horizon void, the twilight band,
 * the star field ({@link StarsRenderer}), the sun ({@link SunRenderer}), the
 * horizon glow ({@link HorizonGlowRenderer}) and the aurora ({@link AuroraRenderer}).
 */
public final class IcyDepthsSkyRenderer {

    /** Camera height below which the void disc is drawn. */
    private static final double HORIZON_HEIGHT = 63.0;

    private IcyDepthsSkyRenderer() {
    }

    public static boolean render(
            ClientLevel level,
            float partialTick,
            PoseStack poseStack,
            Camera camera,
            boolean isFoggy,
            Runnable setupFog) {
        // An early exit returns true, the same value as a full draw, so the caller cannot tell the
        // two apart.
        if (isFoggy || blocksSky(camera)) {
            return true;
        }
        FogType fogType = camera.m_167685_();
        if (fogType == FogType.POWDER_SNOW || fogType == FogType.LAVA) {
            return true;
        }

        // The fog set up here supplies the shader fog colour that renderDome reads, so this call
        // must come before the dome. It runs again at the end, after the state reset.
        setupFog.run();
        // partialTick is the fraction of the current tick, so animation moves smoothly between
        // ticks. The sum is taken in double: in float, a long game time rounds the fraction away.
        double time = level.m_46467_() + (double) partialTick;
        // One minus the level's m_46722_ value: 0.25 gives 0.75, and 1.0 gives 0, which skips the
        // sun below.
        float intensity = 1.0F - level.m_46722_(partialTick);

        RenderSystem.enableBlend();
        // The sky writes no depth, so its distant geometry cannot hide anything drawn afterwards.
        RenderSystem.depthMask(false);
        // Culling is off because the dome and fans are seen from inside, and the void fan is wound
        // in reverse.
        RenderSystem.disableCull();
        FogRenderer.m_109017_();

        // Taken before any push. The dome, stars, glow and aurora use this camera-relative matrix,
        // not the rotated celestial one.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Dome gradient, then the dark void below the horizon.
        renderDome(matrix);
        // Drawn after the dome so its dark disc covers the dome rings that reach 8° below the
        // horizon.
        renderVoid(camera, poseStack);

        // At sunrise/sunset a warm tilted band reads as horizon twilight.
        renderTwilight(level, partialTick, poseStack);

        // Star field, then the sun on the celestial arc.
        StarsRenderer.render(matrix, time, intensity);
        // Pushes a pose, which the pop below must match even when the sun is skipped.
        Matrix4f celestial = SkyBodies.pushCelestialTransform(poseStack, level, partialTick);
        if (intensity > 0.0F) {
            SunRenderer.render(celestial, intensity);
        }
        poseStack.m_85849_();

        // World-space curves that stand above the horizon: the horizon glow,
        // then the aurora bands.
        HorizonGlowRenderer.render(matrix, time, intensity);
        // Last, so the aurora lies over the horizon glow.
        AuroraRenderer.render(matrix, time, intensity);

        RenderSystem.depthMask(true);
        RenderSystem.enableCull();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        // Clears any tint a pass left on the shader colour.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        setupFog.run();
        return true;
    }

    /**
     * Worked example for one channel: sky 0.5 and fog 0.3 give a horizon of (0.5 + (0.3 − 0.5) ×
     * 0.62) × 1.06 ≈ 0.399 and a zenith of 0.5 × 0.68 = 0.34. Each ring then blends between them
     * by its gradient.
     */
    private static void renderDome(Matrix4f matrix) {
        float skyRed = EclipsePalette.skyRed();
        float skyGreen = EclipsePalette.skyGreen();
        float skyBlue = EclipsePalette.skyBlue();

        float zenithRed = skyRed * SkyDomeGeometry.ZENITH_SCALE;
        float zenithGreen = skyGreen * SkyDomeGeometry.ZENITH_SCALE;
        float zenithBlue = skyBlue * SkyDomeGeometry.ZENITH_SCALE;

        float[] fogColor = RenderSystem.getShaderFogColor();
        float blend = SkyDomeGeometry.HORIZON_FOG_BLEND;
        // HORIZON_LIFT can push a channel past 1, for example 0.95 × 1.06 ≈ 1.007, so the result
        // is clamped.
        float horizonRed = clamp(SkyBodies.lerp(skyRed, fogColor[0], blend) * SkyDomeGeometry.HORIZON_LIFT);
        float horizonGreen = clamp(SkyBodies.lerp(skyGreen, fogColor[1], blend) * SkyDomeGeometry.HORIZON_LIFT);
        float horizonBlue = clamp(SkyBodies.lerp(skyBlue, fogColor[2], blend) * SkyDomeGeometry.HORIZON_LIFT);

        // Each local pass sets its own blend function rather than trusting what came before;
        // HorizonGlowRenderer, for one, leaves additive blending set.
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder builder = TesselatorHolder.builder();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // 16 rings × 32 segments give 512 quads. next reaches 32, which SkyDomeGeometry keeps as a
        // repeat of segment 0, so the ring closes.
        for (int ring = 0; ring < SkyDomeGeometry.RINGS; ring++) {
            float gradientA = SkyDomeGeometry.gradient(ring);
            float gradientB = SkyDomeGeometry.gradient(ring + 1);

            for (int col = 0; col < SkyDomeGeometry.SEGMENTS; col++) {
                int next = col + 1;
                // The corners go lower-left, lower-right, upper-right, upper-left, tracing the
                // quad's outline as QUADS mode expects.
                domeVertex(builder, matrix, ring, col, gradientA, horizonRed, horizonGreen, horizonBlue, zenithRed, zenithGreen, zenithBlue);
                domeVertex(builder, matrix, ring, next, gradientA, horizonRed, horizonGreen, horizonBlue, zenithRed, zenithGreen, zenithBlue);
                domeVertex(builder, matrix, ring + 1, next, gradientB, horizonRed, horizonGreen, horizonBlue, zenithRed, zenithGreen, zenithBlue);
                domeVertex(builder, matrix, ring + 1, col, gradientB, horizonRed, horizonGreen, horizonBlue, zenithRed, zenithGreen, zenithBlue);
            }
        }
        BufferUploader.m_231202_(builder.m_231175_());
    }

    private static void domeVertex(
            BufferBuilder builder,
            Matrix4f matrix,
            int ring,
            int segment,
            float gradient,
            float horizonRed,
            float horizonGreen,
            float horizonBlue,
            float zenithRed,
            float zenithGreen,
            float zenithBlue) {
        builder.m_252986_(matrix, SkyDomeGeometry.x(ring, segment), SkyDomeGeometry.y(ring), SkyDomeGeometry.z(ring, segment))
                .m_85950_(
                        SkyBodies.lerp(horizonRed, zenithRed, gradient),
                        SkyBodies.lerp(horizonGreen, zenithGreen, gradient),
                        SkyBodies.lerp(horizonBlue, zenithBlue, gradient),
                        1.0F)
                .m_5752_();
    }

    /**
     * Dark disc below the horizon, drawn only while the camera is below
     * {@link #HORIZON_HEIGHT}.
     */
    private static void renderVoid(Camera camera, PoseStack poseStack) {
        // Compares the f_82480_ component of the camera position with 63: at exactly 63.0 nothing
        // is drawn, at 62.9 the disc appears.
        if (camera.m_90583_().f_82480_ >= HORIZON_HEIGHT) {
            return;
        }
        float red = EclipsePalette.skyRed() * SkyDomeGeometry.VOID_SCALE;
        float green = EclipsePalette.skyGreen() * SkyDomeGeometry.VOID_SCALE;
        float blue = EclipsePalette.skyBlue() * SkyDomeGeometry.VOID_SCALE;

        poseStack.m_85836_();
        // Raising the pose 12 blocks puts the disc at −16 + 12 = −4 relative to the camera.
        poseStack.m_252880_(0.0F, 12.0F, 0.0F);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder builder = TesselatorHolder.builder();
        builder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        builder.m_252986_(matrix, 0.0F, SkyDomeGeometry.VOID_Y, 0.0F).m_85950_(red, green, blue, 1.0F).m_5752_();
        // Emits 33 rim vertices, from segment 32 down to 0. Because index 32 repeats the angle of
        // 0, the fan closes.
        for (int segment = SkyDomeGeometry.SEGMENTS; segment >= 0; segment--) {
            builder.m_252986_(
                            matrix,
                            SkyDomeGeometry.voidX(segment),
                            SkyDomeGeometry.VOID_Y,
                            SkyDomeGeometry.voidZ(segment))
                    .m_85950_(red, green, blue, 1.0F)
                    .m_5752_();
        }
        BufferUploader.m_231202_(builder.m_231175_());
        poseStack.m_85849_();
    }

    /**
     * A warm tilted band (Minecraft's sunrise colour) that fades toward its
     * rim — ambient twilight at sunrise/sunset.
     */
    private static void renderTwilight(ClientLevel level, float partialTick, PoseStack poseStack) {
        float dayAngle = SkyBodies.celestialAngle(level);
        // A fresh array on each call, unlike the reused buffer in IcyDepthsEffects.
        float[] colour = new float[4];
        if (!TwilightPalette.sunriseColor(dayAngle, colour)) {
            return;
        }
        float alpha = colour[3] * EclipsePalette.TWILIGHT_SCALE;

        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        poseStack.m_85836_();
        // Stand the band up near the horizon and spin it to the east/west side
        // the sun is crossing.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        // Flips the band by the sign of the sun's position: dayAngle 0.25 gives sin(0.5π) = 1, so
        // 0°; 0.75 gives sin(1.5π) = −1, so 180°.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14031_(dayAngle * (float) Math.PI * 2.0F) < 0.0F ? 180.0F : 0.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        BufferBuilder builder = TesselatorHolder.builder();
        builder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        // The centre carries the full twilight alpha, and the rim vertices carry alpha 0, so the
        // band fades outward.
        builder.m_252986_(matrix, 0.0F, 100.0F, 0.0F).m_85950_(colour[0], colour[1], colour[2], alpha).m_5752_();
        int rim = 16;
        // Segments 0 to 16 inclusive make 17 rim points. The last point repeats the first at 2π
        // and closes the fan.
        for (int segment = 0; segment <= rim; segment++) {
            float angle = segment * (float) Math.PI * 2.0F / rim;
            float sin = Mth.m_14031_(angle);
            float cos = Mth.m_14089_(angle);
            // The rim's depth offset scales with alpha: at segment 0 with alpha 0.5, z is −40 ×
            // 0.5 = −20, so weaker twilight flattens the band.
            builder.m_252986_(matrix, sin * 120.0F, cos * 120.0F, -cos * 40.0F * alpha)
                    .m_85950_(colour[0], colour[1], colour[2], 0.0F)
                    .m_5752_();
        }
        BufferUploader.m_231202_(builder.m_231175_());
        poseStack.m_85849_();
    }

    private static boolean blocksSky(Camera camera) {
        // A camera entity that is not a LivingEntity never blocks the sky.
        return camera.m_90592_() instanceof LivingEntity living
                && (living.m_21023_(MobEffects.f_19610_) || living.m_21023_(MobEffects.f_216964_));
    }

    private static float clamp(float value) {
        // Pins a value into [0, 1].
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}

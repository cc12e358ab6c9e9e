package com.cyvira.client.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * Shared transform and primitive helpers for the sky-body passes (sun, stars,
 * aurora, horizon glow). Sky bodies move on an arc driven by the level's day
 * time ({@link #celestialAngle}), applied through
 * {@link #pushCelestialTransform}.
 */
public final class SkyBodies {

    /** Distance of sky bodies from the camera. */
    public static final float DISTANCE = 100.0f;

    /** Radius of the 22° halo ring. */
    public static final float HALO_22_RADIUS = 40.4f;

    private SkyBodies() {
    }

    /**
     * Rotates the current pose into the celestial frame (tilt then daily spin)
     * and returns that world matrix. Pair with a plain pop of the pose (i.e.
     * {@code poseStack.m_85849_()} when done).
     */
    public static Matrix4f pushCelestialTransform(PoseStack poseStack, ClientLevel level, float partialTick) {
        // Leaves one extra pose on the stack, and the caller must pop exactly once.
        poseStack.m_85836_();
        // Tilt the celestial arc, then spin it across the dome.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
        // The angle times 360 gives the spin in degrees; 0.25 gives 90°.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(celestialAngle(level) * 360.0f));
        return poseStack.m_85850_().m_252922_();
    }

    /**
     * Day-cycle angle in [0, 1) from the level's day time, over a 24000-tick
     * day with vanilla's -0.25 offset and eased progression.
     */
    public static float celestialAngle(ClientLevel level) {
        double raw = level.m_46468_() / 24000.0D - 0.25D;
        double fraction = Mth.m_14185_(raw);
        // The result is a 2:1 mix of linear and cosine-eased progress. Fraction 0.5 gives eased
        // 0.5 and angle (1.0 + 0.5) / 3 = 0.5. Fractions 0 and 1 also map to themselves, so only
        // the middle is bent.
        double eased = 0.5D - Math.cos(fraction * Math.PI) / 2.0D;
        return (float) ((fraction * 2.0D + eased) / 3.0D);
    }

    /**
     * Lays an annular ring on the horizontal plane (world y = {@code y}) between
     * {@code innerRadius} and {@code outerRadius}, fading {@code innerAlpha}→
     * {@code outerAlpha} along its width. The caller's transform orients it.
     */
    public static void ring(
            BufferBuilder builder,
            Matrix4f matrix,
            float y,
            int segments,
            float innerRadius,
            float outerRadius,
            int innerColor,
            int outerColor,
            float innerAlpha,
            float outerAlpha) {
        // segments <= 0 draws nothing. Each step emits one quad: the inner edge A→B, then the
        // outer edge B→A.
        for (int step = 0; step < segments; step++) {
            double angleA = Math.PI * 2.0D * step / segments;
            // On the last step angleB is 2π, so the ring closes on step 0's edge.
            double angleB = Math.PI * 2.0D * (step + 1) / segments;
            float cosA = (float) Math.cos(angleA);
            float sinA = (float) Math.sin(angleA);
            float cosB = (float) Math.cos(angleB);
            float sinB = (float) Math.sin(angleB);
            vertex(builder, matrix, cosA * innerRadius, y, sinA * innerRadius, innerColor, innerAlpha);
            vertex(builder, matrix, cosB * innerRadius, y, sinB * innerRadius, innerColor, innerAlpha);
            vertex(builder, matrix, cosB * outerRadius, y, sinB * outerRadius, outerColor, outerAlpha);
            vertex(builder, matrix, cosA * outerRadius, y, sinA * outerRadius, outerColor, outerAlpha);
        }
    }

    /** One world-space colored vertex. */
    public static void vertex(BufferBuilder builder, Matrix4f matrix, float x, float y, float z, int color, float alpha) {
        builder.m_252986_(matrix, x, y, z)
                .m_85950_(red(color), green(color), blue(color), alpha)
                .m_5752_();
    }

    /**
     * Reads bits 16–23, and any higher byte is ignored. 0x5BC8FF gives 91/255 ≈ 0.357.
     */
    public static float red(int color) {
        return ((color >> 16) & 255) / 255.0f;
    }

    public static float green(int color) {
        return ((color >> 8) & 255) / 255.0f;
    }

    public static float blue(int color) {
        return (color & 255) / 255.0f;
    }

    public static float lerp(float start, float end, float progress) {
        // Progress is not clamped; outside [0, 1] the result extrapolates.
        return start + (end - start) * progress;
    }
}

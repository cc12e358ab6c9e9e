/*
 * Supplies the dimension's client-side sky, fog, twilight and lightmap behaviour. Sky drawing is
 * handed entirely to IcyDepthsSkyRenderer, while the twilight colour, fog tint and lightmap tint
 * come from TwilightPalette and EclipsePalette. Each instance has one four-element buffer behind
 * the twilight query, so every call overwrites the previous result.
 */
package com.cyvira.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Client rendering hooks for {@code cyvira:icy_depths}.
 */
public class IcyDepthsEffects extends DimensionSpecialEffects {

    /** Cloud height; NaN disables clouds. */
    private static final float NO_CLOUDS = Float.NaN;

    /**
     * Refilled by TwilightPalette.sunriseColor and returned as is, so a caller that keeps an
     * earlier result sees it change on the next query.
     */
    private final float[] sunriseColor = new float[4];

    public IcyDepthsEffects() {
        super(
            NO_CLOUDS,
            /* hasGround */ true,
            SkyType.NORMAL,
            /* forceBrightLightmap */ false,
            /* constantAmbientLight */ false
        );
    }

    @Override
    public boolean renderSky(
            ClientLevel level,
            int ticks,
            float partialTick,
            PoseStack poseStack,
            Camera camera,
            Matrix4f projectionMatrix,
            boolean isFoggy,
            Runnable setupFog) {
        // Returns IcyDepthsSkyRenderer's result, which is true on every path, even when nothing is
        // drawn; ticks and the projection matrix are not passed on.
        return IcyDepthsSkyRenderer.render(level, partialTick, poseStack, camera, isFoggy, setupFog);
    }

    @Nullable
    @Override
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        // Null when TwilightPalette reports no twilight for this time of day; otherwise the shared
        // buffer.
        return TwilightPalette.sunriseColor(timeOfDay, sunriseColor) ? sunriseColor : null;
    }

    @Override
    public Vec3 m_5927_(Vec3 fogColor, float daylight) {
        return fogColor.m_82542_(
            EclipsePalette.FOG_RED,
            EclipsePalette.FOG_GREEN,
            EclipsePalette.FOG_BLUE
        );
    }

    @Override
    public void adjustLightmapColors(
            ClientLevel level,
            float partialTicks,
            float skyDarken,
            float skyLight,
            float blockLight,
            int pixelX,
            int pixelY,
            Vector3f colors) {
        // Scales the incoming colour in place, each channel by the same light-derived factor times
        // a fixed palette tint; partialTicks, skyDarken and the pixel coordinates play no part.
        float scale = EclipsePalette.lightmapScale(skyLight, blockLight);
        colors.mul(scale * EclipsePalette.LIGHT_RED, scale * EclipsePalette.LIGHT_GREEN,
                scale * EclipsePalette.LIGHT_BLUE);
    }

    @Override
    public boolean m_5781_(int x, int y) {
        return false;
    }
}

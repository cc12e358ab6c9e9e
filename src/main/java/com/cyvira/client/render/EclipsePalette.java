package com.cyvira.client.render;

/**
 * The shared client colour palette for the eclipse sky: sky and fog colours,
 * light tint and the lightmap scale. Pure Java with no Minecraft imports.
 */
public final class EclipsePalette {

    /** Base sky colour, packed 0xRRGGBB. */
    public static final int SKY_BASE = 0x4A8FD0;

    /** Brightness the base sky colour is scaled by. */
    public static final float SKY_LEVEL = 0.17f;

    /** Fog colour. */
    public static final float FOG_RED = 0.16f;
    public static final float FOG_GREEN = 0.21f;
    public static final float FOG_BLUE = 0.32f;

    /** Lightmap multiplier at a fully sky-lit texel. */
    public static final float LIGHTMAP_SKY_SCALE = 1.0f;

    /** Light tint. */
    public static final float LIGHT_RED = 0.84f;
    public static final float LIGHT_GREEN = 0.91f;
    public static final float LIGHT_BLUE = 1.0f;

    public static final float TWILIGHT_SCALE = 0.45f;

    private EclipsePalette() {
    }

    /** Red channel of {@link #SKY_BASE} scaled by {@link #SKY_LEVEL}. */
    public static float skyRed() {
        // Literal, not computed: 0x4A = 74, and 74 / 255 · 0.17 ≈ 0.04933. These three values must
        // be updated by hand if SKY_BASE or SKY_LEVEL change.
        return 0.049333338f;
    }

    /** Green channel of {@link #SKY_BASE} scaled by {@link #SKY_LEVEL}. */
    public static float skyGreen() {
        // 0x8F = 143, and 143 / 255 · 0.17 ≈ 0.09533.
        return 0.09533334f;
    }

    /** Blue channel of {@link #SKY_BASE} scaled by {@link #SKY_LEVEL}. */
    public static float skyBlue() {
        // 0xD0 = 208, and 208 / 255 · 0.17 ≈ 0.13867.
        return 0.13866667f;
    }

    /**
     * Lightmap multiplier for a texel, blended towards {@link #LIGHTMAP_SKY_SCALE}
     * by the share of its light that comes from the sky; 1.0 where it has no light.
     */
    public static float lightmapScale(float skyLight, float blockLight) {
        float total = skyLight + blockLight;
        // Avoids dividing by zero when the texel has neither sky nor block light.
        if (total <= 0.0001f) {
            return 1.0f;
        }
        float skyShare = Math.max(0.0f, Math.min(1.0f, skyLight / total));
        // While LIGHTMAP_SKY_SCALE is 1.0 this always returns 1.0. With a scale of 0.8 and half
        // the light from the sky it would return 0.9.
        return 1.0f + (LIGHTMAP_SKY_SCALE - 1.0f) * skyShare;
    }
}

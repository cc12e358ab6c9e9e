package com.cyvira.client.render;

import net.minecraft.util.Mth;

/**
 * The sunrise/sunset colour wash's maths, kept free of any GL state: <em>when</em>
 * the wash shows during the day, and <em>what colour</em> it lays over the sky.
 */
public final class TwilightPalette {

    /**
     * Half-width of the twilight window: the wash shows while the cosine of the
     * day angle lies within {@code [-WINDOW, WINDOW]}.
     */
    public static final float WINDOW = 0.46f;

    /** The wash's colours at either end of the window. */
    public static final int DEEP = 0x6B3FBF;

    public static final int PEAK = 0xC9A8FF;

    private TwilightPalette() {}

    /**
     * Whether {@code timeOfDay} falls inside the twilight window.
     *
     * @param timeOfDay the same fraction of a day {@code sunriseColor} reads
     */
    public static boolean isTwilight(float timeOfDay) {
        // One full turn per day; the bounds are inclusive, matching the test in sunriseColor.
        float cos = Mth.m_14089_(timeOfDay * 6.2831855F);
        return cos >= -WINDOW && cos <= WINDOW;
    }

    /**
     * Writes the wash's colour and alpha for {@code timeOfDay} into
     * {@code rgba[0..3]}.
     *
     * <p>Alpha follows a squared sine bell across the window. Red and green ease
     * in quadratically from {@link #DEEP} to {@link #PEAK}; blue ramps linearly.
     *
     * @return {@code false} (and {@code rgba} untouched) outside the window
     */
    public static boolean sunriseColor(float timeOfDay, float[] rgba) {
        // rgba needs at least four slots.
        float cos = Mth.m_14089_(timeOfDay * 6.2831855F);
        if (cos < -WINDOW || cos > WINDOW) return false;
        // Maps the window onto 0 to 1, for example -0.46 to 0, 0 to 0.5 and 0.46 to 1.
        float position = cos / WINDOW * 0.5f + 0.5f;
        float bell = Mth.m_14031_(position * 3.1415927F);
        // A bell of 0 gives 0.01, squared to 0.0001; a bell of 1 gives 1.
        rgba[3] = 1.0f - (1.0f - bell) * 0.99f;
        rgba[3] *= rgba[3];
        // Red and green reach a quarter of their span at position 0.5, while blue reaches half.
        float low = position * position;
        rgba[0] = channel(DEEP, 16) + low * span(16);
        rgba[1] = channel(DEEP, 8) + low * span(8);
        rgba[2] = channel(DEEP, 0) + position * span(0);
        return true;
    }

    /** One channel of a colour as a fraction of full scale. */
    private static float channel(int colour, int shift) {
        return (colour >> shift & 0xFF) / 255.0f;
    }

    private static float span(int shift) {
        return channel(PEAK, shift) - channel(DEEP, shift);
    }
}

/*
 * Precomputes a ring of 48 segments at radius 112 around the viewer. It then gives each column its
 * position, alpha and a 0..1 colour-mix factor for a horizon glow. The static block fills the
 * angle tables once. patch, pulse and colourMix combine those tables with time, and alpha
 * multiplies them together.
 */
package com.cyvira.client.render;

public final class HorizonGlowGeometry {

    public static final int SEGMENTS = 48;
    public static final float RADIUS = 112.0F;
    // Heights of the glow's bottom, peak and top rows.
    public static final float BOTTOM_Y = -12.0F;
    public static final float PEAK_Y = 6.0F;
    public static final float TOP_Y = 76.0F;

    public static final float DRIFT_SPEED = 0.0013F;
    public static final float PULSE_SPEED = 0.011F;
    public static final float COLOUR_SPEED = 0.008F;

    // Alpha before pulse, patch and visibility are applied.
    public static final float BASE_ALPHA = 0.30f;
    // Lowest patch factor, so the glow never fades out entirely.
    public static final float MIN_PATCH = 0.25f;
    public static final int COLOUR_COOL = 0x5BC8FF;
    public static final int COLOUR_WARM = 0x9B5BFF;

    /**
     * There is one more column than there are segments, so the last column, at a full turn, lands
     * on the first and closes the ring.
     */
    private static final int COLUMNS = SEGMENTS + 1;

    private static final float[] COS = new float[COLUMNS];
    private static final float[] SIN = new float[COLUMNS];
    private static final float[] PATCH_A = new float[COLUMNS];
    private static final float[] PATCH_B = new float[COLUMNS];

    static {
        for (int i = 0; i < COLUMNS; i++) {
            double angle = i * 2.0 * Math.PI / SEGMENTS;
            COS[i] = (float) Math.cos(angle);
            SIN[i] = (float) Math.sin(angle);
            // PATCH_A and PATCH_B are fixed shapes with three and five sine cycles around the
            // ring. patch() shifts through them over time.
            PATCH_A[i] = (float) Math.sin(angle * 3.0);
            PATCH_B[i] = (float) Math.sin((angle * 5.0) + 1.1);
        }
    }

    private HorizonGlowGeometry() {
    }

    public static int columns() {
        return COLUMNS;
    }

    public static float x(int column) {
        return COS[column] * RADIUS;
    }

    public static float z(int column) {
        return SIN[column] * RADIUS;
    }

    public static float patch(int column, double time) {
        double phase = time * DRIFT_SPEED;
        float a = (float) Math.sin(PATCH_A[column] + phase);
        float b = (float) Math.sin((PATCH_B[column] * 1.7) + (phase * 1.6));
        // a and b each lie in -1..1, so raw spans 0..1. For example, a=0.6 and b=-0.2 give raw
        // 0.6, then 0.25 + 0.75 × 0.6 = 0.7.
        float raw = 0.5f + (0.25f * (a + b));

        return MIN_PATCH + ((1.0f - MIN_PATCH) * Math.max(0.0f, Math.min(1.0f, raw)));
    }

    public static float pulse(double time) {
        // The pulse is shared by all columns and swings between 0.44 and 1.0.
        return 0.72f + (0.28f * (float) Math.sin(time * PULSE_SPEED));
    }

    public static float colourMix(int column, double time) {
        double wave = Math.sin((time * COLOUR_SPEED) + (column * 0.27));
        return (float) (0.5 + (0.5 * wave));
    }

    public static float alpha(int column, double time, float visibility) {
        // With full pulse, patch and visibility the peak is 0.30. The clamp matters only when
        // visibility is outside 0..1.
        float value = BASE_ALPHA * pulse(time) * patch(column, time) * visibility;
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}

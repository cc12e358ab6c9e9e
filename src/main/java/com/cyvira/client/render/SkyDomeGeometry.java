package com.cyvira.client.render;

/**
 * Geometry and palette constants for the sky dome gradient.
 *
 * The dome is a latitude/longitude grid: {@link #RINGS} vertical steps by
 * {@link #SEGMENTS} horizontal steps, from slightly below the horizon up to
 * the zenith. Ring elevations are non-linear (shaped by {@link #RING_BIAS}).
 *
 * Pure data + math: no Minecraft types.
 */
public final class SkyDomeGeometry {

    /** Vertical (elevation) subdivisions. */
    public static final int RINGS = 16;
    /** Horizontal (azimuth) subdivisions. */
    public static final int SEGMENTS = 32;

    /** Dome radius in blocks. */
    public static final float RADIUS = 512.0f;

    /**
     * Lowest sample elevation, a touch below the horizon.
     */
    public static final float BOTTOM_ELEVATION_DEG = -8.0f;

    /**
     * Power applied to the elevation progress. Rings bunch toward the horizon.
     */
    public static final float RING_BIAS = 1.7f;

    /** Zenith colour = sky colour scaled by this. */
    public static final float ZENITH_SCALE = 0.68f;

    /** How much the horizon color is blended toward the shader fog color before scaling. */
    public static final float HORIZON_FOG_BLEND = 0.62f;

    /** Multiplier applied to the blended horizon colour. */
    public static final float HORIZON_LIFT = 1.06f;

    /** Below-horizon void colour = eclipse sky colour scaled by this. */
    public static final float VOID_SCALE = 0.09f;

    /** Y of the below-horizon void disc. */
    public static final float VOID_Y = -16.0f;

    /**
     * One extra column makes index SEGMENTS valid and equal to column 0, closing the seam without
     * modular wrapping.
     */
    private static final int COLUMNS = SEGMENTS + 1;

    // Precomputed sin/cos for SEGMENTS azimuth steps (closed: last == first).
    private static final float[] COS = new float[COLUMNS];
    private static final float[] SIN = new float[COLUMNS];

    // Per-ring dome position (Y = elevation, radius = horizontal extent) and
    // gradient progress, indexed from the bottom ring (0) to the zenith ring.
    private static final float[] RING_Y = new float[RINGS + 1];
    private static final float[] RING_RADIUS = new float[RINGS + 1];
    private static final float[] RING_GRADIENT = new float[RINGS + 1];

    static {
        for (int segment = 0; segment < COLUMNS; segment++) {
            // Segment SEGMENTS has angle 2π, matching segment 0 up to float rounding.
            double angle = Math.PI * 2.0D * segment / SEGMENTS;
            COS[segment] = (float) Math.cos(angle);
            SIN[segment] = (float) Math.sin(angle);
        }

        double bottom = Math.toRadians(BOTTOM_ELEVATION_DEG);
        double span = Math.toRadians(90.0D) - bottom;
        for (int ring = 0; ring <= RINGS; ring++) {
            double progress = ring / (double) RINGS;
            // For ring 8 of 16: 0.5^1.7 ≈ 0.308, so elevation ≈ -8° + 98° × 0.308 ≈ 22.2°. Rings
            // 0–3 lie below the horizon (ring 3 ≈ -2.3°, ring 4 ≈ 1.3°).
            double elevation = bottom + span * Math.pow(progress, RING_BIAS);
            RING_Y[ring] = (float) (Math.sin(elevation) * RADIUS);
            // At the zenith ring the radius is about 0, so the top quads narrow to a point.
            RING_RADIUS[ring] = (float) (Math.cos(elevation) * RADIUS);
            // Below-horizon rings clamp to 0 (the horizon colour).
            float raw = (float) Math.max(0.0D, elevation / Math.toRadians(90.0D));
            // An elevation of 22.2° gives raw ≈ 0.247 and gradient ≈ 0.153. Raw reaches 1 only at
            // 90°, so the gradient stays in [0, 1].
            RING_GRADIENT[ring] = smoothstep(raw);
        }
    }

    private SkyDomeGeometry() {
    }

    /**
     * Meant for [0, 1]: 0 → 0, 0.5 → 0.5, 1 → 1, with flat slopes at both ends.
     */
    private static float smoothstep(float value) {
        return value * value * (3.0f - 2.0f * value);
    }

    public static int columns() {
        return COLUMNS;
    }

    /**
     * ring must be in 0..RINGS and segment in 0..SEGMENTS, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static float x(int ring, int segment) {
        return COS[segment] * RING_RADIUS[ring];
    }

    public static float z(int ring, int segment) {
        return SIN[segment] * RING_RADIUS[ring];
    }

    public static float y(int ring) {
        return RING_Y[ring];
    }

    /** 0 at horizon, 1 at zenith. */
    public static float gradient(int ring) {
        return RING_GRADIENT[ring];
    }

    public static float voidRadius() {
        return RADIUS;
    }

    public static float voidX(int segment) {
        // The void rim always uses the full RADIUS, unlike dome rings, which shrink with
        // elevation.
        return COS[segment] * RADIUS;
    }

    public static float voidZ(int segment) {
        return SIN[segment] * RADIUS;
    }
}

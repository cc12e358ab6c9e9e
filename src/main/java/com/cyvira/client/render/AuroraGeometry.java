package com.cyvira.client.render;

/**
 * Everything the aurora draws that has nothing to do with OpenGL: how many bands
 * there are, how they're shaped, and the per-band/segment animation maths. Pure
 * Java with no Minecraft or rendering imports.
 *
 * The aurora is a handful of long luminous ribbons, each a straight strip of
 * quads rippled sideways by a sine wave, hung above the player and carried
 * lengthways by a slow drift.
 */
public final class AuroraGeometry {

    /** Base height of the ribbons above the viewer. */
    public static final float SKY_HEIGHT = 76.0F;

    /** Ribbons running lengthways, side by side. */
    public static final int BAND_COUNT = 5;
    /** Length of one strip along a ribbon, in blocks. */
    public static final float SEGMENT_LENGTH = 16.0F;
    /** Strips per ribbon. */
    public static final int SEGMENTS = 48;
    /** Distance between neighbouring band centrelines. */
    public static final float BAND_SPACING = 46.0F;
    /** Half width of a ribbon, in blocks. */
    public static final float RIBBON_HALF_WIDTH = 15.0F;
    /** Sideways bend of the centreline. */
    public static final float WAVE_AMPLITUDE = 26.0F;
    /** Vertical rise and fall, so the curtain has depth rather than one flat sweep. */
    public static final float HEIGHT_AMPLITUDE = 9.0F;
    /** Full sine periods of the sideways bend along each ribbon. */
    public static final int WAVE_COUNT = 3;

    /** Rate at which a band's pattern travels along its own length. */
    public static final float DRIFT_SPEED = 0.055F;
    /** Angular rate of the brightness oscillation. */
    public static final float PULSE_SPEED = 0.014F;
    /** Angular rate of the cool-to-warm colour drift. */
    public static final float COLOUR_SPEED = 0.009F;

    /** Cool end of the colour ramp. */
    public static final int COLOUR_COOL = 0x5BC8FF;
    /** Warm end of the colour ramp. */
    public static final int COLOUR_WARM = 0x9B5BFF;

    /** Strip alpha at the centreline before pulse, end fade and visibility. */
    public static final float BASE_ALPHA = 0.55F;
    /** The range the drift wraps within: one wavelength of the height, which is two
     *  of the sideways ripple, so the pattern does not jump when it wraps. */
    public static final float WAVE_PERIOD = 512.0F;
    /** Drift within this many blocks of either end of its range fades the whole band: the
     *  wrap moves the ribbon's ends back a whole period, so they must be unseen then. */
    public static final float WRAP_FADE = 32.0F;

    /**
     * One more column than strips: strip i spans columns i and i + 1, so 48 strips need 49
     * columns.
     */
    private static final int VERTEX_COLUMNS = SEGMENTS + 1;

    /**
     * Filled once in the static block, so per-frame calls only index into them. Valid indexes run
     * 0..VERTEX_COLUMNS - 1.
     */
    private static final float[] SEGMENT_X = new float[VERTEX_COLUMNS];
    private static final float[] EDGE_FADE = new float[VERTEX_COLUMNS];
    private static final float[][] BAND_Z = new float[BAND_COUNT][VERTEX_COLUMNS];
    private static final float[][] BAND_Y = new float[BAND_COUNT][VERTEX_COLUMNS];

    /** Per-band speed scaling, so the ribbons drift at slightly different rates
     *  instead of moving as one rigid curtain. */
    private static final float[] BAND_SPEED = new float[BAND_COUNT];

    static {
        // Radians per column: 2π · 3 / 48 = π/8, giving WAVE_COUNT full sine periods across the
        // ribbon.
        double waveToRadians = Math.PI * 2.0 * WAVE_COUNT / SEGMENTS;
        // Ribbon length 48 · 16 = 768 blocks, so x runs from -384 to +384 centred on the viewer.
        float half = SEGMENTS * SEGMENT_LENGTH * 0.5F;

        for (int i = 0; i < VERTEX_COLUMNS; i++) {
            SEGMENT_X[i] = i * SEGMENT_LENGTH - half;

            // Fade towards both ends, reaching full strength well before the middle.
            float along = i / (float) SEGMENTS;
            // 0 at both ends, 1 in the middle. Times 1.6 it reaches full strength once edge ≥
            // 0.625, i.e. from column 15 of 48 inwards.
            float edge = Math.min(along, 1.0F - along) * 2.0F;
            EDGE_FADE[i] = smoothstep(Math.min(1.0F, edge * 1.6F));
        }

        for (int band = 0; band < BAND_COUNT; band++) {
            // Centres sit symmetrically about zero: for 5 bands at 46 apart, -92, -46, 0, 46, 92.
            float centre = (band - (BAND_COUNT - 1) * 0.5F) * BAND_SPACING;
            // The phase offset is what stops the ribbons bending in unison.
            double phase = band * 1.37;

            for (int i = 0; i < VERTEX_COLUMNS; i++) {
                BAND_Z[band][i] = centre + (float) (Math.sin(i * waveToRadians + phase) * WAVE_AMPLITUDE);
                // Vertical undulation at half the sideways frequency.
                BAND_Y[band][i] = SKY_HEIGHT + (float) (Math.sin(i * waveToRadians * 0.5 + phase * 2.0) * HEIGHT_AMPLITUDE);
            }

            // Speeds 1.0, 1.23, 1.46, 1.69, 1.92 for bands 0 to 4.
            BAND_SPEED[band] = 1.0F + band * 0.23F;
        }
    }

    private AuroraGeometry() {
    }

    private static float smoothstep(float t) {
        // Expects t in 0..1. The caller caps it at 1 and edge is never negative.
        return t * t * (3.0F - 2.0F * t);
    }

    public static int vertexColumns() {
        return VERTEX_COLUMNS;
    }

    public static float x(int segment) {
        return SEGMENT_X[segment];
    }

    public static float z(int band, int segment) {
        return BAND_Z[band][segment];
    }

    public static float y(int band, int segment) {
        return BAND_Y[band][segment];
    }

    /** Lengthways offset of a band at {@code time}, wrapped into one wave period centred on 0. */
    public static float drift(int band, double time) {
        // WAVE_PERIOD equals 2 * 768 / 3 = 512, one height wavelength; it must change with SEGMENTS,
        // SEGMENT_LENGTH or WAVE_COUNT. Centring keeps the viewer at least 128 blocks inside the
        // 768-block ribbon.
        double travelled = time * DRIFT_SPEED * BAND_SPEED[band] + WAVE_PERIOD / 2;
        // Java % keeps the dividend's sign, so negative time gives a negative remainder; the next
        // line shifts it into [0, WAVE_PERIOD), then back by half a period.
        double wrapped = travelled % WAVE_PERIOD;
        return (float) (wrapped < 0.0 ? wrapped + WAVE_PERIOD : wrapped) - WAVE_PERIOD / 2;
    }

    /** Slow brightness swell; never fully off. */
    public static float pulse(int band, double time) {
        // Ranges 0.3..1.0. The band offset keeps the ribbons from swelling together.
        return 0.65F + 0.35F * (float) Math.sin(time * PULSE_SPEED + band * 1.7);
    }

    /** Cool-to-warm blend for one strip, drifting along the ribbon so colour runs
     *  through it. */
    public static float colourMix(int band, int segment, double time) {
        double wave = Math.sin(time * COLOUR_SPEED + segment * 0.21 + band * 0.9);
        // Maps the sine's -1..1 to 0..1, the blend factor between COLOUR_COOL and COLOUR_WARM.
        return (float) (0.5 + 0.5 * wave);
    }

    /** Alpha for one strip: pulsed brightness times the end fade times the wrap fade times
     *  {@code visibility}, clamped to 0..1. */
    public static float alpha(int band, int segment, double time, float visibility) {
        // 0 where the drift wraps, rising to 1 over WRAP_FADE blocks of drift on either side.
        float wrapFade = Math.min(1.0F, (WAVE_PERIOD / 2 - Math.abs(drift(band, time))) / WRAP_FADE);
        float value = BASE_ALPHA * pulse(band, time) * EDGE_FADE[segment] * wrapFade * visibility;
        // With visibility in 0..1 the product already lies in 0..0.55. The clamp only acts on
        // negative visibility or visibility above about 1.8.
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /** Red channel of a packed 0xRRGGBB colour, in 0..1 for vertex submission. */
    public static float red(int colour) {
        // Example: 0x5BC8FF gives red 0x5B = 91, and 91 / 255 ≈ 0.357.
        return ((colour >> 16) & 0xFF) / 255.0F;
    }

    public static float green(int colour) {
        return ((colour >> 8) & 0xFF) / 255.0F;
    }

    public static float blue(int colour) {
        return (colour & 0xFF) / 255.0F;
    }

    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}

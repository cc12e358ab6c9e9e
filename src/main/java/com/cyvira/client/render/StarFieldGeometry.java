package com.cyvira.client.render;

import java.util.Random;

/**
 * The fixed, seeded layout of the sky's starfield: where every star sits, how large it is, what colour it
 * shines, and how it twinkles.
 *
 * <p>This is pure maths with no rendering state: the same stars in the same places for every observer, each
 * star a small quad facing the observer, with colour, size and twinkle all drawn from the one seeded source.
 * {@link StarsRenderer} only has to lay these out into a buffer.
 */
public final class StarFieldGeometry {

    /** Total stars across the whole dome; the first {@link #MAJOR_COUNT} are the prominent few. */
    public static final int STAR_COUNT = 1110;
    /** How many of {@link #STAR_COUNT} are the brighter anchor stars. */
    public static final int MAJOR_COUNT = 170;
    /** How many of {@link #STAR_COUNT} are the faint dust stars. */
    public static final int DUST_COUNT = 940;
    /** The dome's radius around the observer; every star's centre lies on it. */
    public static final float FIELD_RADIUS = 96.0F;

    /** Major, brighter anchor-star quad size range. */
    public static final float MAJOR_MIN_SIZE = 0.55F;
    public static final float MAJOR_MAX_SIZE = 1.35F;
    /** Dust stars are much smaller. */
    public static final float DUST_MIN_SIZE = 0.16F;
    public static final float DUST_MAX_SIZE = 0.46F;

    /** Twinkle rates, peak alpha, and how deeply the two tiers throb. */
    public static final float MAJOR_TWINKLE_SPEED = 0.017F;
    public static final float DUST_TWINKLE_SPEED = 0.055F;
    public static final float MAJOR_ALPHA = 1.0F;
    public static final float DUST_ALPHA = 0.80F;
    public static final float MAJOR_TWINKLE_DEPTH = 0.30F;
    public static final float DUST_TWINKLE_DEPTH = 0.45F;

    /** Mostly near-white starlight with cyan and violet accents. */
    public static final int COLOUR_ICE = 0xE8F4FF;
    public static final int COLOUR_VIOLET = 0x9B5BFF;
    public static final int COLOUR_CYAN = 0x5BC8FF;

    /** Fixed seed, so the sky is the same in every world and for every player. */
    private static final long SEED = 0x1CE_5EEDL;

    /** Each star is a quad: four corners of three coordinates each. */
    private static final float[] VERTICES = new float[STAR_COUNT * 4 * 3];
    private static final float[] PHASE = new float[STAR_COUNT];
    private static final float[] COLOUR_MIX = new float[STAR_COUNT];
    private static final boolean[] CYAN = new boolean[STAR_COUNT];
    private static final float[] BRIGHTNESS = new float[STAR_COUNT];

    static {
        // All properties come from this one stream in a fixed order; adding, removing or
        // reordering a draw reshuffles every later star.
        Random random = new Random(SEED);
        int vertex = 0;
        for (int star = 0; star < STAR_COUNT; star++) {
            // isMajor relies on anchors being the first indices; MAJOR_COUNT plus DUST_COUNT must
            // equal STAR_COUNT.
            boolean major = star < MAJOR_COUNT;

            // Pick a uniformly-distributed direction by rejection sampling, then push it out to the dome's radius.
            double x, y, z, lengthSquared;
            // Keeping only points inside the unit ball makes directions uniform; rejecting
            // near-zero lengths keeps the division below finite.
            do {
                x = random.nextFloat() * 2.0F - 1.0F;
                y = random.nextFloat() * 2.0F - 1.0F;
                z = random.nextFloat() * 2.0F - 1.0F;
                lengthSquared = x * x + y * y + z * z;
            } while (lengthSquared <= 1.0E-4 || lengthSquared >= 1.0);
            // For example, a squared length of 0.25 gives length 0.5 and scale 192, which lands
            // the star at radius 96.
            double scale = FIELD_RADIUS / Math.sqrt(lengthSquared);
            double centreX = x * scale;
            double centreY = y * scale;
            double centreZ = z * scale;

            double minSize = major ? MAJOR_MIN_SIZE : DUST_MIN_SIZE;
            double maxSize = major ? MAJOR_MAX_SIZE : DUST_MAX_SIZE;
            // This is a half-width: corners sit at plus or minus size, so an anchor's quad spans
            // 1.1 to 2.7 units.
            double size = minSize + random.nextDouble() * (maxSize - minSize);

            // Billboard the quad along the direction from the observer (the origin) to the star, with a random roll.
            double yaw = Math.atan2(x, z);
            double pitch = Math.atan2(Math.sqrt(x * x + z * z), y);
            double roll = random.nextDouble() * Math.PI * 2.0D;
            double sinYaw = Math.sin(yaw);
            double cosYaw = Math.cos(yaw);
            double sinPitch = Math.sin(pitch);
            double cosPitch = Math.cos(pitch);
            double sinRoll = Math.sin(roll);
            double cosRoll = Math.cos(roll);

            for (int corner = 0; corner < 4; corner++) {
                // Corners go (-1,-1), (-1,1), (1,1), (1,-1) times size, round the square; in
                // localY the addition binds before the mask.
                double localX = ((corner & 2) - 1) * size;
                double localY = ((corner + 1 & 2) - 1) * size;
                double rollX = localX * cosRoll - localY * sinRoll;
                double rollY = localY * cosRoll + localX * sinRoll;
                // Offsets stay perpendicular to the star's direction, so a corner lies sqrt(96² +
                // 2·size²) out, about 96.02 for the largest anchor.
                double worldX = -rollX * cosPitch;
                double worldY = rollX * sinPitch;
                double worldZ = rollY;
                double offsetX = worldX * sinYaw - worldZ * cosYaw;
                double offsetY = worldY;
                double offsetZ = worldX * cosYaw + worldZ * sinYaw;
                VERTICES[vertex++] = (float) (centreX + offsetX);
                VERTICES[vertex++] = (float) (centreY + offsetY);
                VERTICES[vertex++] = (float) (centreZ + offsetZ);
            }

            PHASE[star] = (float) (random.nextDouble() * Math.PI * 2.0D);
            // A product of two uniform draws leans toward 0 (mean 0.25), so most stars stay near
            // their base colour.
            COLOUR_MIX[star] = random.nextFloat() * random.nextFloat();
            // Dust never turns cyan.
            CYAN[star] = major && random.nextFloat() < 0.22F;
            BRIGHTNESS[star] = major ? 0.70F + random.nextFloat() * 0.30F : 0.40F + random.nextFloat() * 0.60F;
        }
    }

    private StarFieldGeometry() {}

    /** Whether {@code star} is one of the brighter anchor stars rather than faint dust. */
    public static boolean isMajor(int star) {
        return star < MAJOR_COUNT;
    }

    /** The coordinates of quad {@code corner} of {@code star}. */
    public static float vertexX(int star, int corner) {
        // For example, star 2, corner 1 starts at index 27; star must be in [0, STAR_COUNT) and
        // corner in [0, 4).
        return VERTICES[(star * 4 + corner) * 3];
    }

    public static float vertexY(int star, int corner) {
        return VERTICES[(star * 4 + corner) * 3 + 1];
    }

    public static float vertexZ(int star, int corner) {
        return VERTICES[(star * 4 + corner) * 3 + 2];
    }

    /** The star's resting colour. */
    public static int baseColour(int star) {
        return CYAN[star] ? COLOUR_CYAN : COLOUR_ICE;
    }

    public static float colourMix(int star) {
        return COLOUR_MIX[star];
    }

    /**
     * One star's alpha for this frame: its steady brightness, its own twinkle riding over the top, and the
     * moment's overall dimming — clamped to the displayable range.
     */
    public static float alpha(int star, double timeTicks, float brightness) {
        boolean major = isMajor(star);
        float rate = major ? MAJOR_TWINKLE_SPEED : DUST_TWINKLE_SPEED;
        float depth = major ? MAJOR_TWINKLE_DEPTH : DUST_TWINKLE_DEPTH;
        float base = major ? MAJOR_ALPHA : DUST_ALPHA;
        // Ranges from 1 - 2·depth to 1: 0.40 to 1.0 for anchors, 0.10 to 1.0 for dust.
        float twinkle = 1.0F - depth + depth * (float) Math.sin(timeTicks * rate + PHASE[star]);
        // For example, a stored brightness of 0.85, twinkle 0.7 and sky brightness 1 give 0.595.
        float alpha = base * BRIGHTNESS[star] * twinkle * brightness;
        return Math.max(0.0F, Math.min(1.0F, alpha));
    }

    /** A quad corner's distance from the observer. */
    public static float vertexDistance(int star, int corner) {
        float x = vertexX(star, corner);
        float y = vertexY(star, corner);
        float z = vertexZ(star, corner);
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}

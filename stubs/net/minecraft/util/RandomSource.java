// Stand-in for Minecraft's net.minecraft.util.RandomSource (not the game's code): a seeded random backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long m_188505_();

    /** create: a random seeded with the given value. */
    static RandomSource m_216335_(long seed) {
        return new Seeded(seed);
    }

    final class Seeded implements RandomSource {
        private final Random random;

        Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
    }
}

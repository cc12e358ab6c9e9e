// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldgenRandom (not the game's code): the seeded random handed to world generation.
package net.minecraft.world.level.levelgen;

import java.util.Random;

import net.minecraft.util.RandomSource;

public class WorldgenRandom implements RandomSource {
    private final Random random;

    public WorldgenRandom(long seed) {
        this.random = new Random(seed);
    }

    /** A random for one chunk of one world, salted (structure sets, features): the four mixed as a polynomial hash. */
    public static WorldgenRandom forChunk(long worldSeed, int chunkX, int chunkZ, long salt) {
        return new WorldgenRandom(((worldSeed * 31 + chunkX) * 31 + chunkZ) * 31 + salt);
    }

    @Override
    public boolean m_188499_() {
        return random.nextBoolean();
    }

    @Override
    public double m_188500_() {
        return random.nextDouble();
    }

    @Override
    public float m_188501_() {
        return random.nextFloat();
    }

    @Override
    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public long m_188505_() {
        return random.nextLong();
    }
}

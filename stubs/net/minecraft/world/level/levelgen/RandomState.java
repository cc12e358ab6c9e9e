// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (not the game's code): the per-world noise state; here just the world seed the flat generator needs.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    private final long seed;

    public RandomState(long seed) {
        this.seed = seed;
    }

    public long seed() {
        return seed;
    }
}

// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (not the game's code): the local difficulty, from the base difficulty and how long the world has run.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /** baseDifficulty: 0 peaceful .. 3 hard; dayTime in ticks. */
    public DifficultyInstance(int baseDifficulty, long dayTime) {
        if (baseDifficulty == 0) {
            this.effectiveDifficulty = 0.0F;
        } else {
            // Grows from 0.75 to 1.0 of the base over the first 60 in-game days.
            float age = Math.min(1.0F, Math.max(0.0F, (dayTime - 72_000L) / 1_440_000.0F));
            this.effectiveDifficulty = baseDifficulty * (0.75F + 0.25F * age);
        }
    }
}

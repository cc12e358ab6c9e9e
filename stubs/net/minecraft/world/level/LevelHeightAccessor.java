// Stand-in for Minecraft's net.minecraft.world.level.LevelHeightAccessor (not the game's code): the vertical build range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /** Lowest buildable y (inclusive). */
    int m_141937_();

    /** One above the highest buildable y. */
    int m_151558_();

    default boolean isOutsideBuildHeight(int y) {
        return y < m_141937_() || y >= m_151558_();
    }
}

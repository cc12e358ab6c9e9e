package com.cyvira.world.feature;

import com.cyvira.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Small shared guards for the decoration features, answering whether a spot
 * is already built on.
 */
public final class WorldgenGuards {
    private static final int SAMPLE = 2;

    private WorldgenGuards() {}

    /**
     * Whether the state is one of the blocks this mod builds with, or a chest.
     */
    public static boolean isWorked(BlockState state) {
        // Matches the mod's building blocks, the frozen chest and one vanilla block. A block
        // missing from this list is not treated as built on.
        return state.m_60713_(ModBlocks.RIMESTONE_BRICKS.get())
                || state.m_60713_(ModBlocks.CARVED_RIMESTONE.get())
                || state.m_60713_(ModBlocks.WARDED_RIMESTONE.get())
                || state.m_60713_(ModBlocks.FROSTLIGHT.get())
                || state.m_60713_(ModBlocks.RIME_SEAL.get())
                || state.m_60713_(ModBlocks.RIME_THRONE.get())
                || state.m_60713_(ModBlocks.ICE_SHUTTER.get())
                || state.m_60713_(ModBlocks.SHARD_RELIQUARY.get())
                || state.m_60713_(ModBlocks.FROZEN_CHEST.get())
                || state.m_60713_(Blocks.f_50087_);
    }

    /**
     * Whether any worked block lies in the box of half-width {@code radius}
     * around {@code centre}, between {@code centre.y - below} and
     * {@code centre.y + above}, sampled every 2 blocks to keep the scan cheap.
     */
    public static boolean touchesWorked(LevelAccessor level, BlockPos centre,
                                        int radius, int below, int above) {
        // One mutable position is reused for every read, so sampling allocates nothing per block.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Stepping by 2 on each axis reads about an eighth of the box. For example, radius 3,
        // below 2, above 2 reads 3×4×4 = 48 positions. A lone worked block at an odd offset can be
        // missed. A negative radius reads nothing and returns false.
        for (int dy = -below; dy <= above; dy += SAMPLE) {
            for (int dx = -radius; dx <= radius; dx += SAMPLE) {
                for (int dz = -radius; dz <= radius; dz += SAMPLE) {
                    pos.m_122178_(centre.m_123341_() + dx, centre.m_123342_() + dy, centre.m_123343_() + dz);
                    if (isWorked(level.m_8055_(pos))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

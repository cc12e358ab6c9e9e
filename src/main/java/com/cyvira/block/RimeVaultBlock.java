package com.cyvira.block;

import com.cyvira.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;

/**
 * The Sovereign's Vault — an unbreakable, unpushable block copied from
 * rimestone bricks, removed through {@link #dissolve}.
 */
public class RimeVaultBlock extends Block {

    /**
     * Copies RIMESTONE_BRICKS' properties at construction, so that block must already be
     * registered when this constructor runs.
     */
    public RimeVaultBlock() {
        super(Properties.m_60926_(ModBlocks.RIMESTONE_BRICKS.get())
                .m_60913_(-1.0F, 3_600_000.0F)
                .m_222994_()
                .m_278166_(PushReaction.BLOCK));
    }

    /** Replaces the block with air if it is a rime vault. */
    public static void dissolve(LevelAccessor level, BlockPos pos, BlockState state) {
        // Tests the state passed in, not the world. Callers must pass the current state at pos, or
        // nothing is removed.
        if (!state.m_60713_(ModBlocks.RIME_VAULT.get())) {
            return;
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Whether the rime vault block is still at {@code pos}. */
    public static boolean stillStanding(ServerLevel level, BlockPos pos) {
        // Reads the world directly, so it reflects removals made by any path.
        return level.m_8055_(pos).m_60713_(ModBlocks.RIME_VAULT.get());
    }
}

package com.cyvira.block;

import com.cyvira.block.entity.FrozenChestBlockEntity;
import com.cyvira.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import org.jetbrains.annotations.NotNull;

/**
 * The Frozen Chest — a chest with its own block entity type.
 *
 * <p>Behaves like a vanilla chest, with an ice map colour and ice sounds.</p>
 */
public class FrozenChestBlock extends ChestBlock {

    /**
     * The block entity type is passed as a method reference, so the registry entry is only read
     * when the supplier is called, not when the block is built.
     */
    public FrozenChestBlock() {
        super(Properties.m_284310_()
                        .m_284180_(MapColor.f_283828_)
                        .m_60978_(2.5F)
                        .m_60918_(SoundType.f_56744_),
                ModBlockEntities.FROZEN_CHEST::get);
    }

    /**
     * Creates a FrozenChestBlockEntity for each placed chest, so the chest gets the mod's own
     * block entity rather than the vanilla chest's.
     */
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new FrozenChestBlockEntity(pos, state);
    }
}

package com.cyvira.block.entity;

import com.cyvira.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The Frozen Chest's block entity. It is an ordinary {@link ChestBlockEntity} that
 * carries this mod's own registered block entity type.
 */
public class FrozenChestBlockEntity extends ChestBlockEntity {
    /**
     * Passing the registered type to super lets this chest carry FROZEN_CHEST instead of the plain
     * chest's type.
     */
    public FrozenChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FROZEN_CHEST.get(), pos, state);
    }
}

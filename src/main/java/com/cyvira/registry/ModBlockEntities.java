/*
 * Registers the frozen chest's block-entity type on a deferred register, which builds nothing
 * until register hands it the mod event bus. The type's builder supplier reads
 * ModBlocks.FROZEN_CHEST, so it is evaluated only during Forge registration.
 */
package com.cyvira.registry;

import com.cyvira.block.entity.FrozenChestBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All block-entity type registrations, each paired with the blocks it belongs to. */
public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "cyvira");

    /**
     * ModBlocks.FROZEN_CHEST.get() stays inside the supplier because calling get() on a
     * RegistryObject before its block is registered throws.
     */
    public static final RegistryObject<BlockEntityType<FrozenChestBlockEntity>> FROZEN_CHEST =
            TYPES.register("frozen_chest", () -> BlockEntityType.Builder
                    .m_155273_(FrozenChestBlockEntity::new, ModBlocks.FROZEN_CHEST.get())
                    .m_58966_(null));

    private ModBlockEntities() {
    }

    public static void register(IEventBus modEventBus) {
        TYPES.register(modEventBus);
    }
}

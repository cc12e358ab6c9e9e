/*
 * Declares the mod's blocks as suppliers on a deferred block register, which builds nothing until
 * register attaches it to the mod event bus. Plain blocks are built inline from property chains.
 * The six specialised blocks come from their own classes' constructors. The bricks and carved
 * variants copy rimestone's properties through RIMESTONE.get(), so they rely on rimestone being
 * built before their suppliers run; they are declared after it. blockItem links this class to
 * ModItems: it registers a matching item on ModItems.ITEMS, so a block gets an item only where
 * ModItems calls it.
 */
package com.cyvira.registry;

import com.cyvira.block.FrozenChestBlock;
import com.cyvira.block.IceShutterBlock;
import com.cyvira.block.RimeSealBlock;
import com.cyvira.block.RimeThroneBlock;
import com.cyvira.block.RimeVaultBlock;
import com.cyvira.block.ShardReliquaryBlock;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All block registrations. Each block that should also be obtainable as an item gets a
 * matching {@code BlockItem} via {@link #blockItem}.
 */
public final class ModBlocks {
    /**
     * Every block below is registered in the cyvira namespace, so the first argument of each
     * register call becomes an id such as cyvira:rimestone.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "cyvira");

    /** Icy stone that needs the correct tool to drop. */
    public static final RegistryObject<Block> RIMESTONE = BLOCKS.register("rimestone", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(1.5F, 6.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_)));

    /** Rimestone infused with frost crystal; drops 3 to 7 experience when mined. */
    public static final RegistryObject<Block> FROST_CRYSTAL_ORE = BLOCKS.register("frost_crystal_ore", () -> new DropExperienceBlock(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283828_)
                    .m_60913_(3.0F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56742_),
            UniformInt.m_146622_(3, 7)));

    /** Rimestone bricks, sharing rimestone's properties. */
    public static final RegistryObject<Block> RIMESTONE_BRICKS = BLOCKS.register("rimestone_bricks", () -> new Block(
            BlockBehaviour.Properties.m_60926_(RIMESTONE.get())));

    /** Carved rimestone, sharing rimestone's properties. */
    public static final RegistryObject<Block> CARVED_RIMESTONE = BLOCKS.register("carved_rimestone", () -> new Block(
            BlockBehaviour.Properties.m_60926_(RIMESTONE.get())));

    /** Slippery fissured ice. */
    public static final RegistryObject<Block> RIVEN_ICE = BLOCKS.register("riven_ice", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283828_)
                    .m_60911_(0.98F)
                    .m_60978_(0.5F)
                    .m_60918_(SoundType.f_56744_)));

    /** Frost crystal compressed to block form. */
    public static final RegistryObject<Block> FROST_CRYSTAL_BLOCK = BLOCKS.register("frost_crystal_block", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154654_)));

    /** Frozen light source emitting light level 12. */
    public static final RegistryObject<Block> FROSTLIGHT = BLOCKS.register("frostlight", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(0.4F)
                    .m_60953_(state -> 12)
                    .m_60918_(SoundType.f_154654_)));

    /** Very hard, highly blast-resistant rimestone. */
    public static final RegistryObject<Block> WARDED_RIMESTONE = BLOCKS.register("warded_rimestone", () -> new Block(
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283743_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154677_)));

    /**
     * These constructor references are the suppliers themselves, so each block class must have a
     * no-argument constructor that sets its own properties.
     */
    public static final RegistryObject<Block> RIME_SEAL = BLOCKS.register("rime_seal", RimeSealBlock::new);

    public static final RegistryObject<Block> RIME_VAULT = BLOCKS.register("rime_vault", RimeVaultBlock::new);

    public static final RegistryObject<Block> RIME_THRONE = BLOCKS.register("rime_throne", RimeThroneBlock::new);

    public static final RegistryObject<Block> ICE_SHUTTER = BLOCKS.register("ice_shutter", IceShutterBlock::new);

    public static final RegistryObject<Block> SHARD_RELIQUARY = BLOCKS.register("shard_reliquary", ShardReliquaryBlock::new);

    /**
     * Both ModBlockEntities and ModItems read this entry inside their own suppliers. Its item is
     * registered directly in ModItems as a FrozenChestItem rather than through blockItem.
     */
    public static final RegistryObject<Block> FROZEN_CHEST = BLOCKS.register("frozen_chest", FrozenChestBlock::new);

    private ModBlocks() {
    }

    /**
     * Must be called with the mod event bus during mod construction. Without it, no supplier here
     * runs and every get() on these RegistryObjects throws.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }

    /**
     * Package-private helper that ModItems calls from its static field initializers. The item is
     * named from block.getId(), which is already known when the field is declared. block.get()
     * stays inside the supplier, so the block is resolved only when items are registered. Calling
     * it twice for one block attempts a duplicate name on ITEMS.
     */
    static RegistryObject<Item> blockItem(RegistryObject<Block> block) {
        return ModItems.ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }
}

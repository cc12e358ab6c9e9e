/*
 * Declares every mod item as a supplier on ITEMS, which creates nothing until register attaches it
 * to the mod event bus. Plain items are built inline. Most block items go through
 * ModBlocks.blockItem, which adds them to this same register. The frozen chest gets its own
 * FrozenChestItem. The tools share ModTiers.FROST_CRYSTAL, whose repair supplier reads
 * FROST_CRYSTAL_INGOT back from this class, so the tier and the items refer to each other only
 * through suppliers. Static fields initialise in textual order, so entries are added to ITEMS in
 * the order written.
 */
package com.cyvira.registry;

import com.cyvira.item.EclipseScytheItem;
import com.cyvira.item.FrozenChestItem;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All item registrations: the Path Shard, the frost crystal materials, the block items,
 * the frost crystal tool set, the Eclipse Scythe and the Frost Heart.
 */
public final class ModItems {
    /**
     * ModBlocks.blockItem reads this field while ModItems is still initialising. ITEMS must
     * therefore stay declared above the block-item fields, or it would still be null when they
     * run.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "cyvira");

    public static final RegistryObject<Item> PATH_SHARD =
            ITEMS.register("path_shard", () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> RAW_FROST_CRYSTAL =
            ITEMS.register("raw_frost_crystal", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> FROST_CRYSTAL_INGOT =
            ITEMS.register("frost_crystal_ingot", () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> RIMESTONE_ITEM = ModBlocks.blockItem(ModBlocks.RIMESTONE);
    public static final RegistryObject<Item> FROST_CRYSTAL_ORE_ITEM = ModBlocks.blockItem(ModBlocks.FROST_CRYSTAL_ORE);
    public static final RegistryObject<Item> RIMESTONE_BRICKS_ITEM = ModBlocks.blockItem(ModBlocks.RIMESTONE_BRICKS);
    public static final RegistryObject<Item> CARVED_RIMESTONE_ITEM = ModBlocks.blockItem(ModBlocks.CARVED_RIMESTONE);
    public static final RegistryObject<Item> RIVEN_ICE_ITEM = ModBlocks.blockItem(ModBlocks.RIVEN_ICE);
    public static final RegistryObject<Item> FROST_CRYSTAL_BLOCK_ITEM = ModBlocks.blockItem(ModBlocks.FROST_CRYSTAL_BLOCK);
    public static final RegistryObject<Item> FROSTLIGHT_ITEM = ModBlocks.blockItem(ModBlocks.FROSTLIGHT);
    public static final RegistryObject<Item> WARDED_RIMESTONE_ITEM = ModBlocks.blockItem(ModBlocks.WARDED_RIMESTONE);

    public static final RegistryObject<Item> RIME_THRONE_ITEM = ModBlocks.blockItem(ModBlocks.RIME_THRONE);
    public static final RegistryObject<Item> ICE_SHUTTER_ITEM = ModBlocks.blockItem(ModBlocks.ICE_SHUTTER);
    public static final RegistryObject<Item> SHARD_RELIQUARY_ITEM = ModBlocks.blockItem(ModBlocks.SHARD_RELIQUARY);

    /**
     * Registered directly rather than through blockItem so the item is a FrozenChestItem; its id
     * matches the block's id, frozen_chest.
     */
    public static final RegistryObject<Item> FROZEN_CHEST_ITEM =
            ITEMS.register("frozen_chest", () -> new FrozenChestItem(ModBlocks.FROZEN_CHEST.get(), new Item.Properties()));

    /**
     * The two numbers after the tier are the attack-damage and attack-speed modifiers. Damage adds
     * the tier's ATTACK_DAMAGE_BONUS of 3.0: here 1 + 3.0 plus the player's base 1 gives 5. Speed
     * is the player's base 4 minus 2.8, which gives 1.2.
     */
    public static final RegistryObject<Item> FROST_PICKAXE = ITEMS.register("frost_pickaxe",
            () -> new PickaxeItem(ModTiers.FROST_CRYSTAL, 1, -2.8F, new Item.Properties()));

    public static final RegistryObject<Item> FROST_AXE = ITEMS.register("frost_axe",
            () -> new AxeItem(ModTiers.FROST_CRYSTAL, 5.0F, -3.0F, new Item.Properties()));

    public static final RegistryObject<Item> FROST_SHOVEL = ITEMS.register("frost_shovel",
            () -> new ShovelItem(ModTiers.FROST_CRYSTAL, 1.5F, -3.0F, new Item.Properties()));

    /**
     * The -3 cancels the tier's 3.0 damage bonus, leaving the hoe with only the player's base
     * damage.
     */
    public static final RegistryObject<Item> FROST_HOE = ITEMS.register("frost_hoe",
            () -> new HoeItem(ModTiers.FROST_CRYSTAL, -3, 0.0F, new Item.Properties()));

    /**
     * For the sword, 3 + 3.0 plus the base 1 gives 7 attack damage, and 4 - 2.4 gives an attack
     * speed of 1.6.
     */
    public static final RegistryObject<Item> FROST_SWORD = ITEMS.register("frost_sword",
            () -> new SwordItem(ModTiers.FROST_CRYSTAL, 3, -2.4F, new Item.Properties()));

    public static final RegistryObject<Item> ECLIPSE_SCYTHE = ITEMS.register("eclipse_scythe",
            () -> new EclipseScytheItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> FROST_HEART = ITEMS.register("frost_heart",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    private ModItems() {
    }

    /**
     * Must be called with the mod event bus. Without it, every item, including the block items
     * added through ModBlocks.blockItem, stays unregistered.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}

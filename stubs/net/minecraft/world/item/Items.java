// Stand-in for Minecraft's net.minecraft.world.item.Items (not the game's code): the vanilla items the mod names (and a few the stand-in needs), registered as minecraft:<id>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /** The empty item; empty stacks report it. */
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_41980_ = block("ice", Blocks.f_50126_);
    public static final Item f_42000_ = block("torch", Blocks.f_50081_);
    public static final Item f_42201_ = block("packed_ice", Blocks.f_50354_);
    public static final Item f_42363_ = block("blue_ice", Blocks.f_50568_);
    /**
     * Dirt and campfire are plain items here, not block items as in the game, so they get no
     * Item.BY_BLOCK entry and an item. description id.
     */
    public static final Item f_42329_ = register("dirt", new Item(new Item.Properties()));
    public static final Item f_42781_ = register("campfire", new Item(new Item.Properties()));
    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item f_151052_ = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().m_41486_()));
    public static final Item f_42452_ = register("snowball", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book",
            new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item FILLED_MAP = register("filled_map", new MapItem(new Item.Properties()));
    public static final Item f_42393_ = register("netherite_sword",
            new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_()));

    private static Item block(String id, Block block) {
        return register(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}

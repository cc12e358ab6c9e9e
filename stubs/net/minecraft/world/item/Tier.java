// Stand-in for Minecraft's net.minecraft.world.item.Tier (not the game's code): a tool material (uses, speed, damage bonus, level, enchantability, repair ingredient).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public interface Tier {
    /** Durability of tools made of this tier. */
    int m_6609_();

    /** Mining speed on blocks the tool is made for. */
    float m_6624_();

    /** Added to the tool's own attack damage. */
    float m_6631_();

    /** Mining level (0 wood/gold, 1 stone, 2 iron, 3 diamond, 4 netherite). */
    int m_6604_();

    /** Enchantability. */
    int m_6601_();

    /** What repairs tools of this tier in an anvil. */
    Ingredient m_6282_();

    /** Forge: the block tag a tool of this tier needs to mine; null means "decide by level". */
    default TagKey<Block> getTag() {
        return null;
    }
}

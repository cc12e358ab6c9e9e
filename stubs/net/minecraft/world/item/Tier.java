// Stand-in for Minecraft's net.minecraft.world.item.Tier (not the game's code): a tool material.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public interface Tier {
    /** Durability. */
    int m_6609_();

    /** Attack damage bonus. */
    float m_6631_();

    /** Mining level: what an unsorted tier is judged by when a block needs the right tool. */
    int m_6604_();

    /** Repair ingredient. */
    Ingredient m_6282_();

    /** Forge: the block tag this tier needs (null: by level). */
    default TagKey<Block> getTag() {
        return null;
    }
}

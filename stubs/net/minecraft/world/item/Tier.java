// Stand-in for Minecraft's net.minecraft.world.item.Tier (not the game's code): a tool material.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public interface Tier {
    /** Durability. */
    int m_6609_();

    /** Attack damage bonus. */
    float m_6631_();

    /** Repair ingredient. */
    Ingredient m_6282_();
}

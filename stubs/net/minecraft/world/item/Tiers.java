// Stand-in for Minecraft's net.minecraft.world.item.Tiers (not the game's code): the vanilla tiers the mod names.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/**
 * getTag stays null here; Forge gives each vanilla tier a block tag.
 */
public enum Tiers implements Tier {
    IRON(2, 250, 2.0F),
    NETHERITE(4, 2031, 4.0F);

    private final int level;
    private final int uses;
    private final float damage;

    Tiers(int level, int uses, float damage) {
        this.level = level;
        this.uses = uses;
        this.damage = damage;
    }

    public int m_6609_() {
        return uses;
    }

    public float m_6631_() {
        return damage;
    }

    public int m_6604_() {
        return level;
    }

    public Ingredient m_6282_() {
        return Ingredient.m_43929_(this == IRON ? Items.f_42416_ : Items.NETHERITE_INGOT);
    }
}

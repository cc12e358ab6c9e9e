// Stand-in for Minecraft's net.minecraft.world.item.Tiers (not the game's code): the vanilla tiers the mod names.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    IRON(250, 2.0F, 14),
    NETHERITE(2031, 4.0F, 15);

    private final int uses;
    private final float damage;
    private final int enchantmentValue;

    Tiers(int uses, float damage, int enchantmentValue) {
        this.uses = uses;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    public int m_6609_() {
        return uses;
    }

    public float m_6631_() {
        return damage;
    }

    public int m_6601_() {
        return enchantmentValue;
    }

    public Ingredient m_6282_() {
        return Ingredient.m_43929_(this == IRON ? Items.f_42416_ : Items.NETHERITE_INGOT);
    }
}

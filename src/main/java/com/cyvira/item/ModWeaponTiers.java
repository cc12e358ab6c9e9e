/*
 * Collects the numbers for the ECLIPSE weapon tier in public constants and builds that tier from
 * them as a ForgeTier.
 */
package com.cyvira.item;

import com.cyvira.registry.ModItems;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeTier;

/**
 * Weapon tiers, backed by {@link ForgeTier}.
 */
public final class ModWeaponTiers {

    private ModWeaponTiers() {}

    // --- ECLIPSE ---------------------------------------------------------
    public static final int USES = 2031;
    public static final float SPEED = 8.0F;
    public static final float ATTACK_DAMAGE_BONUS = 8.0F;
    public static final int ENCHANTMENT_VALUE = 15;
    public static final int LEVEL = 4;
    /**
     * The repair ingredient is given as a lambda, so the registered item is looked up only when
     * the supplier runs, not while this class initialises.
     */
    public static final Tier ECLIPSE = new ForgeTier(
            LEVEL,
            USES,
            SPEED,
            ATTACK_DAMAGE_BONUS,
            ENCHANTMENT_VALUE,
            BlockTags.f_144284_, // NEEDS_DIAMOND_TOOL
            () -> Ingredient.m_43929_(new ItemLike[]{ModItems.FROST_CRYSTAL_INGOT.get()}));
}

// Stand-in for Forge's net.minecraftforge.common.ForgeTier (not Forge's code): a tool tier built from plain values (nothing here reads speed or enchantability, so they are not kept), with the level and block tag a broken block is judged by, and a lazily made repair ingredient.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class ForgeTier implements Tier {
    private final int level;
    private final int uses;
    private final float attackDamageBonus;
    private final TagKey<Block> tag;
    private final Supplier<Ingredient> repairIngredient;
    private Ingredient repair;

    public ForgeTier(int level, int uses, float speed, float attackDamageBonus, int enchantmentValue,
            TagKey<Block> tag, Supplier<Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
        this.tag = tag;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6631_() {
        return attackDamageBonus;
    }

    @Override
    public int m_6604_() {
        return level;
    }

    @Override
    public Ingredient m_6282_() {
        // The supplier reads registry objects, so it is only called once the items exist.
        if (repair == null) {
            repair = repairIngredient.get();
        }
        return repair;
    }

    @Override
    public TagKey<Block> getTag() {
        return tag;
    }
}

package com.cyvira.registry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.TierSortingRegistry;

/**
 * The custom {@link Tier} for Frost Crystal, registered as {@code cyvira:frost_crystal}
 * with {@linkplain TierSortingRegistry} and repaired with frost crystal ingots.
 */
public final class ModTiers {
    /** Durability — matches vanilla diamond (1561). */
    public static final int USES = 1561;
    /** Mining speed multiplier — matches vanilla diamond (8.0). */
    public static final float SPEED = 8.0F;
    /** Bonus attack damage — matches vanilla diamond (3.0). */
    public static final float ATTACK_DAMAGE_BONUS = 3.0F;
    /** Harvest level — 3, the diamond level. */
    public static final int LEVEL = 3;
    /**
     * Enchantability 10, the same as vanilla diamond.
     */
    public static final int ENCHANTMENT_VALUE = 10;

    /** Tier registry id. */
    public static final ResourceLocation ID = new ResourceLocation("cyvira", "frost_crystal");

    public static final Tier FROST_CRYSTAL = new ForgeTier(LEVEL, USES, SPEED, ATTACK_DAMAGE_BONUS,
            ENCHANTMENT_VALUE, BlockTags.f_144284_,
            () -> Ingredient.m_43929_(ModItems.FROST_CRYSTAL_INGOT.get()));

    private ModTiers() {
    }

    /** Registers the tier into Forge's tier-sorting registry, after iron and before netherite. */
    public static void register() {
        // The bounds are iron and netherite, the same as diamond's, so no rule orders this tier
        // against diamond.
        TierSortingRegistry.registerTier(FROST_CRYSTAL, ID, List.of(Tiers.IRON), List.of(Tiers.NETHERITE));
    }
}

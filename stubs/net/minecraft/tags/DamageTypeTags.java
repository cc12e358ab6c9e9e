// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (not the game's code): the damage type tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    private static final ResourceKey<Registry<DamageType>> DAMAGE_TYPE = Registries.key("damage_type");

    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(DAMAGE_TYPE,
            new ResourceLocation("minecraft", "bypasses_invulnerability"));
    public static final TagKey<DamageType> f_268745_ = TagKey.m_203882_(DAMAGE_TYPE,
            new ResourceLocation("minecraft", "is_fire"));
}

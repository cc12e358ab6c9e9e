package com.cyvira.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

/** Keys for the mod's dimensions and dimension types. */
public final class ModDimensions {
    /** Stable destination / dimension id. */
    public static final ResourceLocation ICY_DEPTHS_ID =
            new ResourceLocation("cyvira", "icy_depths");

    /** Level key for The Icy Depths; matches the datapack's {@code dimension/icy_depths.json}. */
    public static final ResourceKey<Level> ICY_DEPTHS = ResourceKey.m_135785_(Registries.f_256858_, ICY_DEPTHS_ID);

    /** Dimension type key; matches the datapack's {@code dimension_type/icy_depths_type.json}. */
    public static final ResourceKey<DimensionType> ICY_DEPTHS_TYPE =
            ResourceKey.m_135785_(Registries.f_256787_, new ResourceLocation("cyvira", "icy_depths_type"));

    /**
     * Holds constants only. Each key must match its datapack file name, so renaming an id here
     * requires renaming the matching JSON too.
     */
    private ModDimensions() {
    }
}

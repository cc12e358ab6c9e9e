// Stand-in for Forge's net.minecraftforge.common.TierSortingRegistry (not Forge's code): where a mod places its tier among the others.
package net.minecraftforge.common;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;

public final class TierSortingRegistry {
    /** Nothing here asks tiers for their order, so none is kept; the tier is handed back. */
    public static Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        return tier;
    }
}

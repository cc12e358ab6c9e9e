// Stand-in for Forge's net.minecraftforge.common.TierSortingRegistry (not Forge's code): keeps the tiers in an order where each
// comes after the tiers it names as "after", and judges a tier against a block's needs_*_tool tags by that order.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;

public final class TierSortingRegistry {
    /** Weakest first. Vanilla tiers enter the list the first time a registration names them. */
    private static final List<Tier> ORDER = new ArrayList<>();

    private TierSortingRegistry() {
    }

    public static Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        // Neighbours not placed yet go to the weak end ("after") or the strong end ("before").
        for (Object o : after) {
            if (!ORDER.contains(o)) ORDER.add(0, (Tier) o);
        }
        for (Object o : before) {
            if (!ORDER.contains(o)) ORDER.add((Tier) o);
        }
        // Right after its last "after" tier keeps it as low as the rules allow.
        ORDER.add(after.stream().mapToInt(ORDER::indexOf).max().orElse(-1) + 1, tier);
        return tier;
    }

    /**
     * Whether a tool of this tier gets the drops of a block that needs the right tool. A sorted
     * tier falls short when the block is in the tag of any tier sorted above it; a tier nobody
     * sorted goes by its level against the vanilla needs_stone/iron/diamond_tool tags.
     */
    public static boolean isCorrectTierForDrops(Tier tier, BlockState state) {
        int at = ORDER.indexOf(tier);
        if (at < 0) {
            int level = tier.m_6604_();
            return !(level < 3 && state.m_204336_(BlockTags.f_144284_) || level < 2 && state.m_204336_(BlockTags.NEEDS_IRON_TOOL)
                    || level < 1 && state.m_204336_(BlockTags.NEEDS_STONE_TOOL));
        }
        for (Tier stronger : ORDER.subList(at + 1, ORDER.size())) {
            if (stronger.getTag() != null && state.m_204336_(stronger.getTag())) {
                return false;
            }
        }
        return true;
    }
}

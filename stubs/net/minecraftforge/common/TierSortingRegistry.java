// Stand-in for Forge's net.minecraftforge.common.TierSortingRegistry (not Forge's code): keeps named tiers in
// an order where each comes after the tiers it names as "after" and before those it names as "before", and judges a tier against a block's needs_*_tool tags by that order.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;

public final class TierSortingRegistry {
    private static final Map<ResourceLocation, Tier> BY_NAME = new LinkedHashMap<>();
    /** Weakest first. Vanilla tiers enter the list the first time a registration names them. */
    private static final List<Tier> ORDER = new ArrayList<>();

    private TierSortingRegistry() {
    }

    public static Tier registerTier(Tier tier, ResourceLocation name, List<Object> after, List<Object> before) {
        if (BY_NAME.containsKey(name)) {
            throw new IllegalStateException("Duplicate tier name " + name);
        }
        // Place unknown neighbours first, so no index computed below shifts afterwards.
        for (Object o : after) indexOf(o, true);
        for (Object o : before) indexOf(o, false);
        int low = -1;
        for (Object o : after) {
            low = Math.max(low, indexOf(o, true));
        }
        int high = ORDER.size();
        for (Object o : before) {
            high = Math.min(high, indexOf(o, false));
        }
        if (low >= high) {
            throw new IllegalStateException("Tier " + name + " cannot sort after " + after + " and before " + before);
        }
        // Right after its last "after" tier keeps it as low as the rules allow.
        ORDER.add(low + 1, tier);
        BY_NAME.put(name, tier);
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

    /** Position of a tier (or tier name) in the order; an unknown tier is appended at the weak or strong end. */
    private static int indexOf(Object ref, boolean weakEnd) {
        Tier tier = ref instanceof Tier t ? t : BY_NAME.get(ref instanceof ResourceLocation r ? r : new ResourceLocation(ref.toString()));
        if (tier == null) {
            throw new IllegalArgumentException("Unknown tier " + ref);
        }
        int i = ORDER.indexOf(tier);
        if (i >= 0) return i;
        if (weakEnd) {
            ORDER.add(0, tier);
            return 0;
        }
        ORDER.add(tier);
        return ORDER.size() - 1;
    }
}

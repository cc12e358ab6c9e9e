// Stand-in for Forge's net.minecraftforge.common.TierSortingRegistry (not Forge's code): keeps named tiers in
// an order where each comes after the tiers it names as "after" and before those it names as "before".
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Tier;

public final class TierSortingRegistry {
    private static final Map<ResourceLocation, Tier> BY_NAME = new LinkedHashMap<>();
    /** Weakest first. Vanilla tiers enter the list the first time a registration names them. */
    private static final List<Tier> ORDER = new ArrayList<>();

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

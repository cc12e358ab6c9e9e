// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (not the game's code): reads a stack's enchantments from NBT and enchants items as an enchanting table of a given power would.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    public static final String TAG_ENCHANTMENTS = "Enchantments";
    public static final String TAG_STORED_ENCHANTMENTS = "StoredEnchantments";
    /** NBT type id of a compound, for typed list reads. */
    public static final int TAG_TYPE_COMPOUND = 10;
    // Touching Enchantments registers the vanilla enchantments before any lookup by id.
    private static final Enchantment REGISTERED = Enchantments.UNBREAKING;

    private EnchantmentHelper() {
    }

    /** One list entry: {id:"ns:path", lvl:n}. */
    public static CompoundTag storeEnchantment(Enchantment enchantment, int level) {
        CompoundTag entry = new CompoundTag();
        ResourceLocation id = enchantment.getId();
        entry.m_128359_("id", id == null ? "" : id.toString());
        entry.m_128405_("lvl", level);
        return entry;
    }

    /** The stack's enchantments and levels in order (stored ones for an enchanted book). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        CompoundTag tag = stack.getTag();
        String key = stack.m_150930_(Items.f_42690_) ? TAG_STORED_ENCHANTMENTS : TAG_ENCHANTMENTS;
        if (tag == null || !tag.m_128441_(key)) {
            return out;
        }
        for (Tag element : tag.m_128437_(key, TAG_TYPE_COMPOUND)) {
            CompoundTag entry = (CompoundTag) element;
            ResourceLocation id = ResourceLocation.m_135820_(entry.m_128461_("id"));
            Enchantment enchantment = id == null ? null : BuiltInRegistries.ENCHANTMENT.m_7745_(id);
            if (enchantment != null) {
                out.put(enchantment, entry.m_128451_("lvl"));
            }
        }
        return out;
    }

    /** The level of one enchantment on the stack (0 when absent). */
    public static int levelOf(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) {
            return 0;
        }
        return m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /**
     * Enchants the stack as a table of the given power would: the power is raised by the item's
     * enchantability and varied by ±15 %, then enchantments whose window holds it are drawn by
     * weight, further ones while a 1-in-50 roll stays under the (halving) power. A book becomes an
     * enchanted book. Returns the stack to use (the same one unless it was a book).
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<Instance> chosen = selectEnchantment(random, stack, power, treasure);
        boolean book = stack.m_150930_(Items.f_42517_);
        ItemStack out = stack;
        if (book) {
            out = new ItemStack(Items.f_42690_, stack.m_41613_());
            if (stack.getTag() != null) {
                out.setTag(stack.getTag().copy());
            }
        }
        for (Instance instance : chosen) {
            if (book) {
                EnchantedBookItem.addEnchantment(out, instance.enchantment, instance.level);
            } else {
                out.m_41663_(instance.enchantment, instance.level);
            }
        }
        return out;
    }

    /** An enchantment at a level. */
    public record Instance(Enchantment enchantment, int level) {
    }

    public static List<Instance> selectEnchantment(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<Instance> chosen = new ArrayList<>();
        int value = stack.m_41720_().getEnchantmentValue();
        if (value <= 0) {
            return chosen;
        }
        int level = power + 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        float spread = (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F;
        level = Math.max(1, Math.round(level + level * spread));
        List<Instance> available = available(level, stack, treasure);
        if (available.isEmpty()) {
            return chosen;
        }
        chosen.add(pickWeighted(random, available));
        while (random.m_188503_(50) <= level) {
            Instance last = chosen.get(chosen.size() - 1);
            available.removeIf(candidate -> !candidate.enchantment.isCompatibleWith(last.enchantment));
            if (available.isEmpty()) {
                break;
            }
            chosen.add(pickWeighted(random, available));
            level /= 2;
        }
        return chosen;
    }

    /** For each enchantment that fits the item, the highest level whose power window holds the power. */
    public static List<Instance> available(int power, ItemStack stack, boolean treasure) {
        List<Instance> out = new ArrayList<>();
        boolean book = stack.m_150930_(Items.f_42517_);
        for (Enchantment enchantment : BuiltInRegistries.ENCHANTMENT) {
            if ((enchantment.isTreasureOnly() && !treasure) || !(book || enchantment.canEnchant(stack))) {
                continue;
            }
            for (int lvl = enchantment.getMaxLevel(); lvl >= enchantment.getMinLevel(); lvl--) {
                if (power >= enchantment.getMinCost(lvl) && power <= enchantment.getMaxCost(lvl)) {
                    out.add(new Instance(enchantment, lvl));
                    break;
                }
            }
        }
        return out;
    }

    private static Instance pickWeighted(RandomSource random, List<Instance> options) {
        int total = 0;
        for (Instance option : options) {
            total += option.enchantment.getWeight();
        }
        int roll = random.m_188503_(total);
        for (Instance option : options) {
            roll -= option.enchantment.getWeight();
            if (roll < 0) {
                return option;
            }
        }
        return options.get(options.size() - 1);
    }
}

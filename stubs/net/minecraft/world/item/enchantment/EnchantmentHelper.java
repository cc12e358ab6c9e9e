// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (not the game's code): a stack's enchantments from NBT, and enchanting as a table of a given power.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    public static final String TAG_ENCHANTMENTS = "Enchantments";
    public static final String TAG_STORED = "StoredEnchantments";
    // Touching Enchantments registers the vanilla enchantments before lookups by id.
    private static final Enchantment REGISTERED = Enchantments.UNBREAKING;

    /** Appends {id, lvl} to the stack's list under key. */
    public static void addTo(ItemStack stack, String key, Enchantment enchantment, int level) {
        CompoundTag root = stack.getOrCreateTag();
        ListTag list = root.m_128437_(key, Tag.COMPOUND);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", String.valueOf(BuiltInRegistries.ENCHANTMENT.m_7981_(enchantment)));
        entry.m_128405_("lvl", level);
        list.add(entry);
        root.m_128365_(key, list);
    }

    /** Enchantments and levels (the stored ones of an enchanted book). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        if (stack.getTag() == null) {
            return out;
        }
        for (Tag element : stack.getTag().m_128437_(stack.m_150930_(Items.f_42690_) ? TAG_STORED : TAG_ENCHANTMENTS, Tag.COMPOUND)) {
            CompoundTag entry = (CompoundTag) element;
            Enchantment enchantment = BuiltInRegistries.ENCHANTMENT.m_7745_(ResourceLocation.m_135820_(entry.m_128461_("id")));
            if (enchantment != null) {
                out.put(enchantment, entry.m_128451_("lvl"));
            }
        }
        return out;
    }

    public static int levelOf(Enchantment enchantment, ItemStack stack) {
        return m_44831_(stack).getOrDefault(enchantment, 0);
    }

    /** Adds an enchantment; a book becomes an enchanted book holding it. Returns the stack to keep. */
    public static ItemStack enchant(ItemStack stack, Enchantment enchantment, int level) {
        if (stack.m_150930_(Items.f_42517_)) {
            ItemStack book = new ItemStack(Items.f_42690_, stack.m_41613_());
            book.setTag(stack.getTag() == null ? null : stack.getTag().copy());
            stack = book;
        }
        addTo(stack, stack.m_150930_(Items.f_42690_) ? TAG_STORED : TAG_ENCHANTMENTS, enchantment, level);
        return stack;
    }

    /**
     * Enchants as a table of that power: the power grows by the item's enchantability and varies
     * ±15 %; enchantments whose window holds it are drawn by weight, more while a 1-in-50 roll stays
     * under the halving power.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        int value = stack.m_41720_().getEnchantmentValue();
        if (value <= 0) {
            return stack;
        }
        int level = power + 1 + random.m_188503_(value / 4 + 1) + random.m_188503_(value / 4 + 1);
        level = Math.max(1, Math.round(level + level * (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F));
        boolean book = stack.m_150930_(Items.f_42517_);
        // Each candidate: the highest level whose window holds the power.
        List<Enchantment> pool = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        for (Enchantment e : BuiltInRegistries.ENCHANTMENT) {
            if ((!e.treasure || treasure) && (book || e.canEnchant(stack))) {
                for (int l = e.maxLevel; l >= 1; l--) {
                    if (e.powerFits(l, level)) {
                        pool.add(e);
                        levels.add(l);
                        break;
                    }
                }
            }
        }
        boolean first = true;
        while (!pool.isEmpty() && (first || random.m_188503_(50) <= level)) {
            int total = pool.stream().mapToInt(e -> e.weight).sum();
            int roll = random.m_188503_(total);
            int pick = 0;
            while ((roll -= pool.get(pick).weight) >= 0) {
                pick++;
            }
            Enchantment chosen = pool.get(pick);
            stack = enchant(stack, chosen, levels.get(pick));
            for (int i = pool.size() - 1; i >= 0; i--) {
                if (!pool.get(i).isCompatibleWith(chosen)) {
                    pool.remove(i);
                    levels.remove(i);
                }
            }
            if (!first) {
                level /= 2;
            }
            first = false;
        }
        return stack;
    }
}

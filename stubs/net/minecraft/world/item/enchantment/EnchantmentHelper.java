// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper (not the game's code): a stack's enchantments from NBT, and enchanting at a given power.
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
     * Enchants as a table of that power: one of the enchantments that fit the item (treasure ones
     * only when allowed), drawn evenly, at one level per 10 power (at least 1, at most its maximum).
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int power, boolean treasure) {
        List<Enchantment> fitting = new ArrayList<>();
        for (Enchantment e : BuiltInRegistries.ENCHANTMENT) {
            if ((!e.treasure || treasure) && e.canEnchant(stack)) {
                fitting.add(e);
            }
        }
        Enchantment chosen = fitting.get(random.m_188503_(fitting.size()));
        return enchant(stack, chosen, Math.max(1, Math.min(chosen.maxLevel, power / 10)));
    }
}

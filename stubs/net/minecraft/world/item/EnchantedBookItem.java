// Stand-in for Minecraft's net.minecraft.world.item.EnchantedBookItem (not the game's code): a book carrying stored enchantments ("StoredEnchantments").
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    /** Adds a stored enchantment to an enchanted-book stack. */
    public static void addEnchantment(ItemStack book, Enchantment enchantment, int level) {
        CompoundTag root = book.getOrCreateTag();
        ListTag list = root.m_128441_(EnchantmentHelper.TAG_STORED_ENCHANTMENTS)
                ? root.m_128437_(EnchantmentHelper.TAG_STORED_ENCHANTMENTS, EnchantmentHelper.TAG_TYPE_COMPOUND)
                : new ListTag();
        list.add(EnchantmentHelper.storeEnchantment(enchantment, level));
        root.m_128365_(EnchantmentHelper.TAG_STORED_ENCHANTMENTS, list);
    }
}

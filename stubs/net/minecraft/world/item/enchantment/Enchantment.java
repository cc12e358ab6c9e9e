// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the game's code): max level, the items it fits, treasure flag.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class Enchantment {
    public enum Category {
        // There are no armour items here, so armour enchantments fit only books.
        WEAPON, DIGGER, BREAKABLE, ARMOR;

        boolean fits(Item item) {
            return this == WEAPON ? item instanceof SwordItem : this == DIGGER ? item instanceof DiggerItem
                    : this == BREAKABLE && item.canBeDepleted();
        }
    }

    final int maxLevel;
    private final Category category;
    final boolean treasure;

    public Enchantment(int maxLevel, Category category, boolean treasure) {
        this.maxLevel = maxLevel;
        this.category = category;
        this.treasure = treasure;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public boolean canEnchant(ItemStack stack) {
        return category.fits(stack.m_41720_());
    }
}

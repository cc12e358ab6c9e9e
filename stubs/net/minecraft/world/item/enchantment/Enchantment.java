// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the game's code): max level, weight, the items it fits, the enchanting-power window of each level, treasure flag, exclusive group.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;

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
    final int weight;
    private final Category category;
    final boolean treasure;
    private final int minCost;
    private final int costPerLevel;
    private final int costSpan;
    // One non-null group excludes each other (damage kinds; silk touch and fortune).
    @Nullable
    private final String group;

    public Enchantment(int maxLevel, int weight, Category category, boolean treasure,
                       int minCost, int costPerLevel, int costSpan, @Nullable String group) {
        this.maxLevel = maxLevel;
        this.weight = weight;
        this.category = category;
        this.treasure = treasure;
        this.minCost = minCost;
        this.costPerLevel = costPerLevel;
        this.costSpan = costSpan;
        this.group = group;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /** Whether enchanting power fits this level's window. */
    boolean powerFits(int level, int power) {
        int min = minCost + (level - 1) * costPerLevel;
        return power >= min && power <= min + costSpan;
    }

    public boolean canEnchant(ItemStack stack) {
        return category.fits(stack.m_41720_());
    }

    boolean isCompatibleWith(Enchantment other) {
        return this != other && (group == null || !group.equals(other.group));
    }
}

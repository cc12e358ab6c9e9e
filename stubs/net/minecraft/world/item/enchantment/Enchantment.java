// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (not the game's code): an enchantment: max level, weight, what it applies to, the enchanting-power window per level, treasure flag and exclusive group.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class Enchantment {
    /** What kind of item an enchantment goes on. */
    public enum Category {
        WEAPON,
        DIGGER,
        BREAKABLE;

        public boolean canEnchant(Item item) {
            return switch (this) {
                case WEAPON -> item instanceof SwordItem;
                case DIGGER -> item instanceof DiggerItem;
                case BREAKABLE -> item.canBeDepleted();
            };
        }
    }

    private final int maxLevel;
    private final int weight;
    private final Category category;
    private final boolean treasure;
    private final int minCostBase;
    private final int minCostPerLevel;
    private final int costSpan;
    // Enchantments of one non-null group exclude each other (damage kinds; silk touch vs fortune).
    @Nullable
    private final String exclusiveGroup;

    public Enchantment(int maxLevel, int weight, Category category, boolean treasure,
                       int minCostBase, int minCostPerLevel, int costSpan, @Nullable String exclusiveGroup) {
        this.maxLevel = maxLevel;
        this.weight = weight;
        this.category = category;
        this.treasure = treasure;
        this.minCostBase = minCostBase;
        this.minCostPerLevel = minCostPerLevel;
        this.costSpan = costSpan;
        this.exclusiveGroup = exclusiveGroup;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return 1;
    }

    /** Selection weight (common 10, uncommon 5, rare 2, very rare 1). */
    public int getWeight() {
        return weight;
    }

    public boolean isTreasureOnly() {
        return treasure;
    }

    /** Lowest enchanting power that can give this level. */
    public int getMinCost(int level) {
        return minCostBase + (level - 1) * minCostPerLevel;
    }

    /** Highest enchanting power that can give this level. */
    public int getMaxCost(int level) {
        return getMinCost(level) + costSpan;
    }

    /** Whether the enchantment can go on the stack's item (books take any). */
    public boolean canEnchant(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public boolean isCompatibleWith(Enchantment other) {
        return this != other && (exclusiveGroup == null || !exclusiveGroup.equals(other.exclusiveGroup));
    }

    @Nullable
    public ResourceLocation getId() {
        return BuiltInRegistries.ENCHANTMENT.m_7981_(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = getId();
        return id == null ? "enchantment.unregistered" : "enchantment." + id.toString().replace(':', '.');
    }

    @Override
    public String toString() {
        ResourceLocation id = getId();
        return id == null ? "unregistered enchantment" : id.toString();
    }
}

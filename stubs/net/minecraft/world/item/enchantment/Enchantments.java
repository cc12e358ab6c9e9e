// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (not the game's code): the vanilla weapon, tool and durability enchantments, registered as minecraft:<id> (loot and enchanting draw from them).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment.Category;

public final class Enchantments {
    public static final Enchantment PROTECTION = register("protection", new Enchantment(4, 10, Category.ARMOR, false, 1, 11, 11, "protection"));
    public static final Enchantment FROST_WALKER = register("frost_walker", new Enchantment(2, 2, Category.ARMOR, true, 10, 10, 15, null));
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(5, 10, Category.WEAPON, false, 1, 11, 20, "damage"));
    public static final Enchantment SMITE = register("smite", new Enchantment(5, 5, Category.WEAPON, false, 5, 8, 20, "damage"));
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", new Enchantment(5, 5, Category.WEAPON, false, 5, 8, 20, "damage"));
    public static final Enchantment KNOCKBACK = register("knockback", new Enchantment(2, 5, Category.WEAPON, false, 5, 20, 50, null));
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", new Enchantment(2, 2, Category.WEAPON, false, 10, 20, 50, null));
    public static final Enchantment LOOTING = register("looting", new Enchantment(3, 2, Category.WEAPON, false, 15, 9, 50, null));
    public static final Enchantment SWEEPING_EDGE = register("sweeping", new Enchantment(3, 2, Category.WEAPON, false, 5, 9, 15, null));
    public static final Enchantment EFFICIENCY = register("efficiency", new Enchantment(5, 10, Category.DIGGER, false, 1, 10, 50, null));
    public static final Enchantment f_44985_ = register("silk_touch", new Enchantment(1, 1, Category.DIGGER, false, 15, 0, 50, "drops"));
    public static final Enchantment FORTUNE = register("fortune", new Enchantment(3, 2, Category.DIGGER, false, 15, 9, 50, "drops"));
    public static final Enchantment UNBREAKING = register("unbreaking", new Enchantment(3, 5, Category.BREAKABLE, false, 5, 8, 50, null));
    public static final Enchantment MENDING = register("mending", new Enchantment(1, 2, Category.BREAKABLE, true, 25, 0, 50, null));

    private static Enchantment register(String id, Enchantment enchantment) {
        BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }
}

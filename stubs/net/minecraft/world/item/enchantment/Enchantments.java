// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (not the game's code): the enchantments the mod and its loot tables name, registered as minecraft:<id>.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment.Category;

/**
 * Only these seven enchantments exist here, while Minecraft registers many more.
 */
public final class Enchantments {
    public static final Enchantment PROTECTION = register("protection", new Enchantment(4, Category.ARMOR, false));
    public static final Enchantment FROST_WALKER = register("frost_walker", new Enchantment(2, Category.ARMOR, true));
    public static final Enchantment SHARPNESS = register("sharpness", new Enchantment(5, Category.WEAPON, false));
    public static final Enchantment EFFICIENCY = register("efficiency", new Enchantment(5, Category.DIGGER, false));
    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = register("silk_touch", new Enchantment(1, Category.DIGGER, false));
    public static final Enchantment UNBREAKING = register("unbreaking", new Enchantment(3, Category.BREAKABLE, false));
    public static final Enchantment MENDING = register("mending", new Enchantment(1, Category.BREAKABLE, true));

    private static Enchantment register(String id, Enchantment enchantment) {
        BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }
}

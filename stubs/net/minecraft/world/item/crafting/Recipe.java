// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (not the game's code): a recipe from data: ingredients, result, and whether a container's contents make it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    ItemStack m_8043_(RegistryAccess registries);

    /** One per slot; shaped gaps are Ingredient.EMPTY. */
    NonNullList<Ingredient> m_7527_();

    RecipeType<?> getType();
}

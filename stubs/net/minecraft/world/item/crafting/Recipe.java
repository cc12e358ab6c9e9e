// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (not the game's code): a recipe from data: its type and result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    ItemStack m_8043_(RegistryAccess registries);

    RecipeType<?> getType();
}

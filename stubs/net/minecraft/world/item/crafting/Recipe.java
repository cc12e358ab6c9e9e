// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (not the game's code): a recipe read from data: its ingredients, its result and whether a container's contents match it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    /** Whether the container's contents make this recipe. */
    boolean matches(C container, Level level);

    /** The result for matching contents (a fresh copy). */
    default ItemStack assemble(C container, RegistryAccess registries) {
        return m_8043_(registries).m_41777_();
    }

    /** The recipe's result as declared (not a copy). */
    ItemStack m_8043_(RegistryAccess registries);

    /** The ingredients, one per slot (shaped gaps are Ingredient.EMPTY). */
    NonNullList<Ingredient> m_7527_();

    /** The recipe's id (<ns>:<path> of its file). */
    ResourceLocation getId();

    RecipeType<?> getType();
}

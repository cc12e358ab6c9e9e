// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingRecipe (not the game's code): a crafting-table recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;

public interface CraftingRecipe extends Recipe<Container> {
    /** One per slot; shaped gaps are Ingredient.EMPTY. */
    NonNullList<Ingredient> m_7527_();

    @Override
    default RecipeType<?> getType() {
        return RecipeType.CRAFTING;
    }
}

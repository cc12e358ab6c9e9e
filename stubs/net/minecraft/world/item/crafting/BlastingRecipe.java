// Stand-in for Minecraft's net.minecraft.world.item.crafting.BlastingRecipe (not the game's code): a blast-furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44109_, ingredient, result, experience, cookingTime);
    }
}

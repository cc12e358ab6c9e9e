// Stand-in for Minecraft's net.minecraft.world.item.crafting.BlastingRecipe (not the game's code): a blast-furnace recipe (default 100 ticks).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44109_, id, ingredient, result, experience, cookingTime);
    }
}

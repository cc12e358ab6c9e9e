// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmeltingRecipe (not the game's code): a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44108_, ingredient, result, experience, cookingTime);
    }
}

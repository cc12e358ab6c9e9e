// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (not the game's code): recipe kinds (crafting, smelting, blasting).
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>();
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>();
    public static final RecipeType<BlastingRecipe> f_44109_ = new RecipeType<>();
}

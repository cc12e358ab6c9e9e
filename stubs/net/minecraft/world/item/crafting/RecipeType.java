// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (not the game's code): the kinds of recipe (crafting, smelting, blasting) the recipe manager sorts recipes by.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<CraftingRecipe> CRAFTING = new RecipeType<>("minecraft:crafting");
    public static final RecipeType<SmeltingRecipe> f_44108_ = new RecipeType<>("minecraft:smelting");
    public static final RecipeType<BlastingRecipe> f_44109_ = new RecipeType<>("minecraft:blasting");

    private final String name;

    private RecipeType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

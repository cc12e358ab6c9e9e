// Stand-in for Minecraft's net.minecraft.world.item.crafting.AbstractCookingRecipe (not the game's code): a furnace-type recipe: ingredient in slot 0, result, experience, cooking time.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    /**
     * Unlike Minecraft's constructor, which also takes a recipe id, a group and a recipe-book
     * category, this stub keeps none of them.
     */
    protected AbstractCookingRecipe(RecipeType<?> type, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /** Whether the container's first slot holds the ingredient. */
    public boolean matches(Container container, Level level) {
        return ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }

    public float m_43750_() {
        return experience;
    }

    public int m_43753_() {
        return cookingTime;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }
}

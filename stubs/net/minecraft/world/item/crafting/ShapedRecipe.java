// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe (not the game's code): a pattern recipe, matching anywhere in a square grid, mirrored or not.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    /** ingredients row by row, width × height. */
    public ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(Container container, Level level) {
        int side = (int) Math.round(Math.sqrt(container.m_6643_()));
        if (side * side != container.m_6643_()) {
            return false;
        }
        for (int dx = 0; dx <= side - width; dx++) {
            for (int dy = 0; dy <= side - height; dy++) {
                if (matchesAt(container, side, dx, dy, true) || matchesAt(container, side, dx, dy, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesAt(Container container, int side, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                int px = x - dx;
                int py = y - dy;
                Ingredient expected = px >= 0 && py >= 0 && px < width && py < height
                        ? ingredients.get((mirrored ? width - px - 1 : px) + py * width) : Ingredient.EMPTY;
                if (!expected.test(container.m_8020_(x + y * side))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }
}

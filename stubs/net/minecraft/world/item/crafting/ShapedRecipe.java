// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe (not the game's code): a crafting recipe with a pattern; it matches the pattern anywhere in a square grid, mirrored or not.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    /** ingredients are row by row, width × height, gaps as Ingredient.EMPTY. */
    public ShapedRecipe(ResourceLocation id, int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean matches(Container container, Level level) {
        // A crafting grid is square (2×2 or 3×3); its side is read from the size.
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
                Ingredient expected = Ingredient.EMPTY;
                if (px >= 0 && py >= 0 && px < width && py < height) {
                    int column = mirrored ? width - px - 1 : px;
                    expected = ingredients.get(column + py * width);
                }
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

    @Override
    public ResourceLocation getId() {
        return id;
    }
}

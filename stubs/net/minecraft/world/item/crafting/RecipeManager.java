// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (not the game's code): the recipes of data/*/recipes/**.json on the classpath (shaped, shapeless, smelting, blasting).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.core.NonNullList;
import net.minecraft.server.ClasspathData;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RecipeManager {
    // Read on first use, once mod loading has registered the items.
    private List<Recipe<?>> recipes;

    private synchronized List<Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            ClasspathData.load("recipes").values().forEach(json -> recipes.add(fromJson(json.getAsJsonObject())));
        }
        return recipes;
    }

    /** The first recipe (in id order) of the type that the contents make; the mod asks for furnace types only. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes()) {
            if (recipe.getType() == type && ((AbstractCookingRecipe) recipe).matches(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    public Collection<Recipe<?>> m_44051_() {
        return new ArrayList<>(recipes());
    }

    private static Recipe<?> fromJson(JsonObject json) {
        String type = json.get("type").getAsString();
        switch (type) {
            case "minecraft:crafting_shaped":
                return shaped(json);
            case "minecraft:crafting_shapeless": {
                NonNullList<Ingredient> ingredients = NonNullList.create();
                for (JsonElement element : json.getAsJsonArray("ingredients")) {
                    ingredients.add(Ingredient.fromJson(element));
                }
                // With no crafting grid here, a shapeless recipe is its ingredients in one gapless row.
                return new ShapedRecipe(ingredients, result(json.get("result")));
            }
            default: {
                // minecraft:smelting or minecraft:blasting
                Ingredient in = Ingredient.fromJson(json.get("ingredient"));
                float xp = json.get("experience").getAsFloat();
                int time = json.get("cookingtime").getAsInt();
                return type.equals("minecraft:smelting") ? new SmeltingRecipe(in, result(json.get("result")), xp, time)
                        : new BlastingRecipe(in, result(json.get("result")), xp, time);
            }
        }
    }

    /** The pattern row by row; ' ' is an empty slot. */
    private static ShapedRecipe shaped(JsonObject json) {
        JsonObject key = json.getAsJsonObject("key");
        NonNullList<Ingredient> ingredients = NonNullList.create();
        for (JsonElement row : json.getAsJsonArray("pattern")) {
            for (char symbol : row.getAsString().toCharArray()) {
                ingredients.add(symbol == ' ' ? Ingredient.EMPTY : Ingredient.fromJson(key.get(String.valueOf(symbol))));
            }
        }
        return new ShapedRecipe(ingredients, result(json.get("result")));
    }

    /** "ns:item" or {"item", "count"}. */
    private static ItemStack result(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return new ItemStack(Ingredient.itemById(json.getAsString()));
        }
        JsonObject object = json.getAsJsonObject();
        return new ItemStack(Ingredient.itemById(object.get("item").getAsString()),
                object.has("count") ? object.get("count").getAsInt() : 1);
    }
}

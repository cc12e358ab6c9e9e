// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (not the game's code): the recipes of data/*/recipes/**.json on the classpath (shaped, shapeless, smelting, blasting).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ClasspathData;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    // Read on first use, once mod loading has registered the items.
    private List<Recipe<?>> recipes;

    private synchronized List<Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ClasspathData.load("recipes").entrySet()) {
                try {
                    Recipe<?> recipe = fromJson(file.getValue().getAsJsonObject());
                    if (recipe != null) {
                        recipes.add(recipe);
                    }
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading recipe {}: {}", file.getKey(), e.getMessage());
                }
            }
        }
        return recipes;
    }

    /** The first recipe (in id order) of the type that the contents make. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes()) {
            if (recipe.getType() == type && ((T) recipe).matches(container, level)) {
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
                return new ShapelessRecipe(ingredients, result(json.get("result")));
            }
            case "minecraft:smelting":
            case "minecraft:blasting": {
                boolean smelting = type.equals("minecraft:smelting");
                Ingredient in = Ingredient.fromJson(json.get("ingredient"));
                float xp = json.has("experience") ? json.get("experience").getAsFloat() : 0;
                int time = json.has("cookingtime") ? json.get("cookingtime").getAsInt() : smelting ? 200 : 100;
                return smelting ? new SmeltingRecipe(in, result(json.get("result")), xp, time)
                        : new BlastingRecipe(in, result(json.get("result")), xp, time);
            }
            default:
                LOGGER.warn("Recipe type {} is not supported; skipped", type);
                return null;
        }
    }

    /** The pattern, trimmed to its used rows and columns; ' ' is an empty slot. */
    private static ShapedRecipe shaped(JsonObject json) {
        List<String> rows = new ArrayList<>();
        json.getAsJsonArray("pattern").forEach(row -> rows.add(row.getAsString()));
        JsonObject key = json.getAsJsonObject("key");
        int top = Integer.MAX_VALUE, bottom = -1, left = Integer.MAX_VALUE, right = -1;
        for (int y = 0; y < rows.size(); y++) {
            for (int x = 0; x < rows.get(y).length(); x++) {
                if (rows.get(y).charAt(x) != ' ') {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        NonNullList<Ingredient> ingredients = NonNullList.create();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                String symbol = x < rows.get(y).length() ? String.valueOf(rows.get(y).charAt(x)) : " ";
                if (!symbol.equals(" ") && !key.has(symbol)) {
                    throw new JsonParseException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                ingredients.add(symbol.equals(" ") ? Ingredient.EMPTY : Ingredient.fromJson(key.get(symbol)));
            }
        }
        if (bottom < 0) {
            throw new JsonParseException("Empty pattern");
        }
        return new ShapedRecipe(right - left + 1, bottom - top + 1, ingredients, result(json.get("result")));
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

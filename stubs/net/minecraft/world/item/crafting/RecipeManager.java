// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (not the game's code): the recipes of every data/*/recipes/**.json on the classpath (shaped, shapeless, smelting, blasting), looked up by type and container contents.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    // Loaded on first use, after mod loading has registered the items the files name.
    private Map<ResourceLocation, Recipe<?>> recipes;

    public RecipeManager() {
    }

    private synchronized Map<ResourceLocation, Recipe<?>> recipes() {
        if (recipes == null) {
            Map<ResourceLocation, Recipe<?>> loaded = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ClasspathData.load("recipes").entrySet()) {
                try {
                    Recipe<?> recipe = fromJson(file.getKey(), file.getValue().getAsJsonObject());
                    if (recipe != null) {
                        loaded.put(file.getKey(), recipe);
                    }
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading recipe {}: {}", file.getKey(), e.getMessage());
                }
            }
            LOGGER.info("Loaded {} recipes", loaded.size());
            recipes = Collections.unmodifiableMap(loaded);
        }
        return recipes;
    }

    /** The first recipe of the type (in id order) that the container's contents make. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes().values()) {
            if (recipe.getType() == type && ((T) recipe).matches(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }

    /** Every loaded recipe. */
    public Collection<Recipe<?>> m_44051_() {
        return new ArrayList<>(recipes().values());
    }

    public Optional<? extends Recipe<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes().get(id));
    }

    /** Builds a recipe from its JSON; types the stand-in does not know are skipped (null). */
    static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "";
        switch (type) {
            case "minecraft:crafting_shaped":
                return shaped(id, json);
            case "minecraft:crafting_shapeless": {
                NonNullList<Ingredient> ingredients = NonNullList.create();
                for (JsonElement element : json.getAsJsonArray("ingredients")) {
                    Ingredient ingredient = Ingredient.fromJson(element);
                    if (!ingredient.m_43947_()) {
                        ingredients.add(ingredient);
                    }
                }
                if (ingredients.isEmpty() || ingredients.size() > 9) {
                    throw new JsonParseException("Wrong number of ingredients for shapeless recipe");
                }
                return new ShapelessRecipe(id, ingredients, stackFromJson(json.get("result")));
            }
            case "minecraft:smelting":
                return new SmeltingRecipe(id, Ingredient.fromJson(json.get("ingredient")), stackFromJson(json.get("result")),
                        floatOr(json, "experience", 0.0F), intOr(json, "cookingtime", 200));
            case "minecraft:blasting":
                return new BlastingRecipe(id, Ingredient.fromJson(json.get("ingredient")), stackFromJson(json.get("result")),
                        floatOr(json, "experience", 0.0F), intOr(json, "cookingtime", 100));
            default:
                LOGGER.warn("Skipping recipe {} of unsupported type '{}'", id, type);
                return null;
        }
    }

    private static ShapedRecipe shaped(ResourceLocation id, JsonObject json) {
        List<String> rows = new ArrayList<>();
        for (JsonElement row : json.getAsJsonArray("pattern")) {
            rows.add(row.getAsString());
        }
        if (rows.isEmpty() || rows.size() > 3) {
            throw new JsonParseException("Invalid pattern: 1 to 3 rows");
        }
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        key.put(' ', Ingredient.EMPTY);
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("key").entrySet()) {
            if (entry.getKey().length() != 1 || entry.getKey().equals(" ")) {
                throw new JsonParseException("Invalid key entry: '" + entry.getKey() + "'");
            }
            key.put(entry.getKey().charAt(0), Ingredient.fromJson(entry.getValue()));
        }
        // The pattern is trimmed to its used rows and columns, so it can sit anywhere in the grid.
        int top = Integer.MAX_VALUE, bottom = -1, left = Integer.MAX_VALUE, right = -1;
        for (int y = 0; y < rows.size(); y++) {
            String row = rows.get(y);
            for (int x = 0; x < row.length(); x++) {
                if (row.charAt(x) != ' ') {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        if (bottom < 0) {
            throw new JsonParseException("Pattern is empty");
        }
        int width = right - left + 1;
        int height = bottom - top + 1;
        NonNullList<Ingredient> ingredients = NonNullList.create();
        for (int y = top; y <= bottom; y++) {
            String row = rows.get(y);
            for (int x = left; x <= right; x++) {
                char symbol = x < row.length() ? row.charAt(x) : ' ';
                Ingredient ingredient = key.get(symbol);
                if (ingredient == null) {
                    throw new JsonParseException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                }
                ingredients.add(ingredient);
            }
        }
        return new ShapedRecipe(id, width, height, ingredients, stackFromJson(json.get("result")));
    }

    /** A result: "ns:item" or {"item": id, "count": n}. */
    static ItemStack stackFromJson(JsonElement json) {
        if (json == null) {
            throw new JsonParseException("Missing result");
        }
        if (json.isJsonPrimitive()) {
            return new ItemStack(Ingredient.itemById(json.getAsString()));
        }
        JsonObject object = json.getAsJsonObject();
        Item item = Ingredient.itemById(object.get("item").getAsString());
        int count = intOr(object, "count", 1);
        if (count < 1) {
            throw new JsonParseException("Invalid output count: " + count);
        }
        return new ItemStack(item, count);
    }

    private static int intOr(JsonObject json, String key, int fallback) {
        return json.has(key) ? json.get(key).getAsInt() : fallback;
    }

    private static float floatOr(JsonObject json, String key, float fallback) {
        return json.has(key) ? json.get(key).getAsFloat() : fallback;
    }
}

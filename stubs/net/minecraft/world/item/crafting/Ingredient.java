// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (not the game's code): a recipe slot's test, matching listed items and item tags; the empty ingredient matches only an empty slot.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    /** Matches nothing but an empty slot (gaps in a shaped pattern). */
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());

    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
            list.add(item.m_5456_());
        }
        return list.isEmpty() ? EMPTY : new Ingredient(List.copyOf(list), List.of());
    }

    /** Matches any item in the tag. */
    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), List.of(tag));
    }

    /** True when the ingredient lists nothing. */
    public boolean m_43947_() {
        return items.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) {
            return false;
        }
        if (m_43947_()) {
            return stack.m_41619_();
        }
        if (stack.m_41619_()) {
            return false;
        }
        for (Item item : items) {
            if (stack.m_150930_(item)) {
                return true;
            }
        }
        for (TagKey<Item> tag : tags) {
            if (stack.m_204117_(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads {"item": id}, {"tag": id} or an array of those. An unknown item id is an error, as in
     * the game (the recipe is then skipped).
     */
    public static Ingredient fromJson(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonParseException("Item cannot be null");
        }
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        if (json.isJsonArray()) {
            if (json.getAsJsonArray().isEmpty()) {
                throw new JsonParseException("Item array cannot be empty, at least one item must be defined");
            }
            for (JsonElement element : json.getAsJsonArray()) {
                readValue(element.getAsJsonObject(), items, tags);
            }
        } else {
            readValue(json.getAsJsonObject(), items, tags);
        }
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    private static void readValue(JsonObject json, List<Item> items, List<TagKey<Item>> tags) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("item")) {
            items.add(itemById(json.get("item").getAsString()));
        } else if (json.has("tag")) {
            ResourceLocation id = ResourceLocation.m_135820_(json.get("tag").getAsString());
            if (id == null) {
                throw new JsonParseException("Bad tag id " + json.get("tag"));
            }
            tags.add(ItemTags.create(id));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }

    /** Looks an item up by id; unknown or air ids are errors. */
    public static Item itemById(String name) {
        ResourceLocation id = ResourceLocation.m_135820_(name);
        Item item = id == null ? null : BuiltInRegistries.ITEM.m_7745_(id);
        if (item == null || item == net.minecraft.world.item.Items.AIR) {
            throw new JsonParseException("Unknown item '" + name + "'");
        }
        return item;
    }

    @Override
    public String toString() {
        return "Ingredient" + items + tags;
    }
}

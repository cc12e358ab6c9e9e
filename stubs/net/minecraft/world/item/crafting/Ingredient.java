// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (not the game's code): a recipe slot's test: listed items or item tags; the empty ingredient matches only an empty slot.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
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
        return new Ingredient(list, List.of());
    }

    public boolean m_43947_() {
        return items.isEmpty() && tags.isEmpty();
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null || m_43947_()) {
            return stack != null && stack.m_41619_();
        }
        return !stack.m_41619_() && (items.contains(stack.m_41720_()) || tags.stream().anyMatch(stack::m_204117_));
    }

    /** {"item": id}, {"tag": id} or an array of those; unknown items are errors (the recipe is skipped). */
    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement element : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject value = element.getAsJsonObject();
            if (value.has("item")) {
                items.add(itemById(value.get("item").getAsString()));
            } else if (value.has("tag")) {
                tags.add(ItemTags.create(new ResourceLocation(value.get("tag").getAsString())));
            } else {
                throw new JsonParseException("An ingredient entry needs either a tag or an item");
            }
        }
        if (items.isEmpty() && tags.isEmpty()) {
            throw new JsonParseException("Item array cannot be empty");
        }
        return new Ingredient(items, tags);
    }

    public static Item itemById(String name) {
        Item item = BuiltInRegistries.ITEM.m_7745_(ResourceLocation.m_135820_(name));
        if (item == null || item == Items.AIR) {
            throw new JsonParseException("Unknown item '" + name + "'");
        }
        return item;
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (not the game's code): a recipe slot's test: listed items; the empty ingredient matches only an empty slot.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike item : items) {
            list.add(item.m_5456_());
        }
        return new Ingredient(list);
    }

    public boolean m_43947_() {
        return items.isEmpty();
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // A null stack throws here, unlike Minecraft's Ingredient, which returns false for null.
        return m_43947_() ? stack.m_41619_() : !stack.m_41619_() && items.contains(stack.m_41720_());
    }

    /** {"item": id}. */
    public static Ingredient fromJson(JsonElement json) {
        // Only the single-item object form is read; Minecraft also accepts tag objects and arrays.
        return new Ingredient(List.of(itemById(json.getAsJsonObject().get("item").getAsString())));
    }

    public static Item itemById(String name) {
        return BuiltInRegistries.ITEM.m_7745_(ResourceLocation.m_135820_(name));
    }
}

// Stand-in for Minecraft's loot conditions (not the game's code): survives_explosion and match_tool, the two the mod's tables use.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Unlike Minecraft, survives_explosion always passes here, even for a roll caused by an explosion,
 * and any condition type other than survives_explosion is read as match_tool. Item predicates
 * check only the item list and each enchantment's minimum level, ignoring other predicate fields
 * such as a maximum level.
 */
public interface LootItemCondition extends Predicate<LootContext> {
    static boolean all(List<LootItemCondition> conditions, LootContext context) {
        return conditions.stream().allMatch(c -> c.test(context));
    }

    static List<LootItemCondition> list(JsonObject owner, String key) {
        List<LootItemCondition> out = new ArrayList<>();
        if (owner.has(key)) {
            owner.getAsJsonArray(key).forEach(e -> out.add(fromJson(e.getAsJsonObject())));
        }
        return out;
    }

    private static LootItemCondition fromJson(JsonObject json) {
        if (json.get("condition").getAsString().equals("minecraft:survives_explosion")) {
            // Only blocks broken by an explosion can fail it; no roll here is one.
            return c -> true;
        }
        // minecraft:match_tool
        Predicate<ItemStack> predicate = itemPredicate(json.getAsJsonObject("predicate"));
        return c -> c.get(LootContextParams.f_81463_) != null && predicate.test(c.get(LootContextParams.f_81463_));
    }

    /** {"items": [ids], "enchantments": [{"enchantment", "levels": {"min"}}]}. */
    static Predicate<ItemStack> itemPredicate(JsonObject json) {
        List<Item> items = new ArrayList<>();
        if (json.has("items")) {
            json.getAsJsonArray("items").forEach(e -> items.add(Ingredient.itemById(e.getAsString())));
        }
        List<Predicate<ItemStack>> enchantments = new ArrayList<>();
        if (json.has("enchantments")) {
            for (JsonElement element : json.getAsJsonArray("enchantments")) {
                JsonObject entry = element.getAsJsonObject();
                Enchantment enchantment = LootTable.enchantment(entry.get("enchantment").getAsString());
                int min = entry.getAsJsonObject("levels").get("min").getAsInt();
                enchantments.add(s -> EnchantmentHelper.levelOf(enchantment, s) >= min);
            }
        }
        return s -> (items.isEmpty() || items.contains(s.m_41720_())) && enchantments.stream().allMatch(p -> p.test(s));
    }
}

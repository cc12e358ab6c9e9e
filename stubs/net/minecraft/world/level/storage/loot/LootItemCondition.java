// Stand-in for Minecraft's loot conditions (not the game's code): random_chance, survives_explosion, match_tool, table_bonus, inverted, any_of/alternative, all_of.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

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
        String type = LootTable.ns(json.get("condition").getAsString());
        switch (type) {
            case "minecraft:random_chance": {
                float chance = json.get("chance").getAsFloat();
                return c -> c.random.m_188501_() < chance;
            }
            case "minecraft:survives_explosion":
                // Only blocks broken by an explosion can fail it; no roll here is one.
                return c -> true;
            case "minecraft:inverted": {
                LootItemCondition term = fromJson(json.getAsJsonObject("term"));
                return c -> !term.test(c);
            }
            case "minecraft:any_of":
            case "minecraft:alternative": {
                List<LootItemCondition> terms = list(json, "terms");
                return c -> terms.stream().anyMatch(t -> t.test(c));
            }
            case "minecraft:all_of": {
                List<LootItemCondition> terms = list(json, "terms");
                return c -> all(terms, c);
            }
            case "minecraft:match_tool": {
                Predicate<ItemStack> predicate = itemPredicate(json.has("predicate") ? json.getAsJsonObject("predicate") : new JsonObject());
                return c -> c.get(LootContextParams.f_81463_) != null && predicate.test(c.get(LootContextParams.f_81463_));
            }
            case "minecraft:table_bonus": {
                Enchantment enchantment = LootTable.enchantment(json.get("enchantment").getAsString());
                List<Float> chances = new ArrayList<>();
                json.getAsJsonArray("chances").forEach(e -> chances.add(e.getAsFloat()));
                return c -> c.random.m_188501_() < chances.get(Math.min(toolLevel(c, enchantment), chances.size() - 1));
            }
            default:
                // A condition the stand-in cannot judge never holds, so it adds no loot by mistake.
                LogUtils.getLogger().error("Loot condition {} is not supported; it never holds", type);
                return c -> false;
        }
    }

    static int toolLevel(LootContext context, Enchantment enchantment) {
        ItemStack tool = context.get(LootContextParams.f_81463_);
        return tool == null ? 0 : EnchantmentHelper.levelOf(enchantment, tool);
    }

    /** {"items": [ids], "tag": id, "enchantments": [{"enchantment", "levels": n|{min,max}}]}. */
    static Predicate<ItemStack> itemPredicate(JsonObject json) {
        List<Item> items = new ArrayList<>();
        if (json.has("items")) {
            json.getAsJsonArray("items").forEach(e -> items.add(Ingredient.itemById(e.getAsString())));
        }
        TagKey<Item> tag = json.has("tag") ? ItemTags.create(new ResourceLocation(json.get("tag").getAsString())) : null;
        List<Predicate<ItemStack>> enchantments = new ArrayList<>();
        if (json.has("enchantments")) {
            for (JsonElement element : json.getAsJsonArray("enchantments")) {
                JsonObject entry = element.getAsJsonObject();
                Enchantment enchantment = LootTable.enchantment(entry.get("enchantment").getAsString());
                JsonElement levels = entry.get("levels");
                int min = levels == null ? 1 : levels.isJsonPrimitive() ? levels.getAsInt()
                        : levels.getAsJsonObject().has("min") ? levels.getAsJsonObject().get("min").getAsInt() : 1;
                int max = levels == null ? Integer.MAX_VALUE : levels.isJsonPrimitive() ? levels.getAsInt()
                        : levels.getAsJsonObject().has("max") ? levels.getAsJsonObject().get("max").getAsInt() : Integer.MAX_VALUE;
                enchantments.add(s -> {
                    int level = EnchantmentHelper.levelOf(enchantment, s);
                    return level >= min && level <= max;
                });
            }
        }
        return s -> (items.isEmpty() || items.contains(s.m_41720_())) && (tag == null || s.m_204117_(tag))
                && enchantments.stream().allMatch(p -> p.test(s));
    }
}

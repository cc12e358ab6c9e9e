// Stand-in for Minecraft's loot conditions (net.minecraft.world.level.storage.loot.predicates.LootItemCondition; not the game's code): the conditions loot JSON uses (chance, tool match, table bonus, explosion, killer, and/or/not), read with Gson.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.slf4j.Logger;

public interface LootItemCondition extends Predicate<LootContext> {
    Logger LOGGER = LogUtils.getLogger();

    /** True when every condition holds (an empty list always holds). */
    static boolean all(List<LootItemCondition> conditions, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    static List<LootItemCondition> listFromJson(JsonObject owner, String key) {
        List<LootItemCondition> out = new ArrayList<>();
        if (owner.has(key)) {
            for (JsonElement element : owner.getAsJsonArray(key)) {
                out.add(fromJson(element.getAsJsonObject()));
            }
        }
        return out;
    }

    static LootItemCondition fromJson(JsonObject json) {
        String type = LootTable.withNamespace(json.get("condition").getAsString());
        switch (type) {
            case "minecraft:random_chance": {
                float chance = json.get("chance").getAsFloat();
                return context -> context.getRandom().m_188501_() < chance;
            }
            case "minecraft:random_chance_with_looting": {
                float chance = json.get("chance").getAsFloat();
                float perLevel = json.get("looting_multiplier").getAsFloat();
                return context -> context.getRandom().m_188501_() < chance + lootingLevel(context) * perLevel;
            }
            case "minecraft:survives_explosion":
                return context -> {
                    Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
                    return radius == null || context.getRandom().m_188501_() <= 1.0F / radius;
                };
            case "minecraft:killed_by_player":
                return context -> context.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
            case "minecraft:inverted": {
                LootItemCondition term = fromJson(json.getAsJsonObject("term"));
                return context -> !term.test(context);
            }
            case "minecraft:any_of":
            case "minecraft:alternative": {
                List<LootItemCondition> terms = listFromJson(json, "terms");
                return context -> terms.stream().anyMatch(term -> term.test(context));
            }
            case "minecraft:all_of": {
                List<LootItemCondition> terms = listFromJson(json, "terms");
                return context -> all(terms, context);
            }
            case "minecraft:match_tool": {
                Predicate<ItemStack> predicate = itemPredicate(json.has("predicate") ? json.getAsJsonObject("predicate") : new JsonObject());
                return context -> {
                    ItemStack tool = context.getParamOrNull(LootContextParams.f_81463_);
                    return tool != null && predicate.test(tool);
                };
            }
            case "minecraft:table_bonus": {
                Enchantment enchantment = LootTable.enchantmentById(json.get("enchantment").getAsString());
                JsonArray array = json.getAsJsonArray("chances");
                float[] chances = new float[array.size()];
                for (int i = 0; i < chances.length; i++) {
                    chances[i] = array.get(i).getAsFloat();
                }
                return context -> {
                    ItemStack tool = context.getParamOrNull(LootContextParams.f_81463_);
                    int level = tool == null ? 0 : EnchantmentHelper.levelOf(enchantment, tool);
                    return context.getRandom().m_188501_() < chances[Math.min(level, chances.length - 1)];
                };
            }
            case "minecraft:block_state_property": {
                ResourceLocation blockId = ResourceLocation.m_135820_(json.get("block").getAsString());
                if (json.has("properties")) {
                    LOGGER.warn("Loot condition block_state_property: state properties are not checked by the stand-in ({})", json);
                }
                return context -> {
                    BlockState state = context.getParamOrNull(LootContextParams.f_81461_);
                    if (state == null) {
                        return false;
                    }
                    Block block = state.m_60734_();
                    return blockId != null && blockId.equals(BuiltInRegistries.f_256975_.m_7981_(block));
                };
            }
            default:
                // A condition the stand-in cannot judge never holds, so it cannot add loot by mistake.
                LOGGER.error("Unsupported loot condition {}: treated as never met", type);
                return context -> false;
        }
    }

    /** Looting of the killer's weapon is not passed to loot rolls here; no looting bonus. */
    private static int lootingLevel(LootContext context) {
        return 0;
    }

    /** An item predicate: {"items": [ids], "tag": id, "count": n|{min,max}, "enchantments": [{enchantment, levels}]}. */
    static Predicate<ItemStack> itemPredicate(JsonObject json) {
        List<Item> items = new ArrayList<>();
        if (json.has("items")) {
            for (JsonElement element : json.getAsJsonArray("items")) {
                items.add(Ingredient.itemById(element.getAsString()));
            }
        }
        TagKey<Item> tag = json.has("tag") ? ItemTags.create(ResourceLocation.m_135820_(json.get("tag").getAsString())) : null;
        int[] count = json.has("count") ? LootTable.intRange(json.get("count")) : null;
        List<Predicate<ItemStack>> enchantments = new ArrayList<>();
        if (json.has("enchantments")) {
            for (JsonElement element : json.getAsJsonArray("enchantments")) {
                JsonObject entry = element.getAsJsonObject();
                Enchantment enchantment = entry.has("enchantment") ? LootTable.enchantmentById(entry.get("enchantment").getAsString()) : null;
                int[] levels = entry.has("levels") ? LootTable.intRange(entry.get("levels")) : new int[] {1, Integer.MAX_VALUE};
                enchantments.add(stack -> {
                    if (enchantment == null) {
                        return EnchantmentHelper.m_44831_(stack).values().stream().anyMatch(l -> l >= levels[0] && l <= levels[1]);
                    }
                    int level = EnchantmentHelper.levelOf(enchantment, stack);
                    return level >= levels[0] && level <= levels[1];
                });
            }
        }
        return stack -> {
            if (!items.isEmpty() && !items.contains(stack.m_41720_())) {
                return false;
            }
            if (tag != null && !stack.m_204117_(tag)) {
                return false;
            }
            if (count != null && (stack.m_41613_() < count[0] || stack.m_41613_() > count[1])) {
                return false;
            }
            for (Predicate<ItemStack> enchantment : enchantments) {
                if (!enchantment.test(stack)) {
                    return false;
                }
            }
            return true;
        };
    }

    /** Keeps the vanilla enchantments registered before any id lookup. */
    Enchantment REGISTERED = Enchantments.UNBREAKING;
}

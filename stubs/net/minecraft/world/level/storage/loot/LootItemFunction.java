// Stand-in for Minecraft's loot functions (net.minecraft.world.level.storage.loot.functions.LootItemFunction; not the game's code): the item functions loot JSON uses (count, enchanting, fortune bonus, explosion decay, damage, name, smelting), each with optional conditions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.slf4j.Logger;

public interface LootItemFunction {
    Logger LOGGER = LogUtils.getLogger();

    /** Changes (or replaces) the stack; returns the stack to keep. */
    ItemStack apply(ItemStack stack, LootContext context);

    static ItemStack applyAll(List<LootItemFunction> functions, ItemStack stack, LootContext context) {
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }

    static List<LootItemFunction> listFromJson(JsonObject owner) {
        List<LootItemFunction> out = new ArrayList<>();
        if (owner.has("functions")) {
            for (JsonElement element : owner.getAsJsonArray("functions")) {
                out.add(fromJson(element.getAsJsonObject()));
            }
        }
        return out;
    }

    static LootItemFunction fromJson(JsonObject json) {
        LootItemFunction body = body(json);
        List<LootItemCondition> conditions = LootItemCondition.listFromJson(json, "conditions");
        if (conditions.isEmpty()) {
            return body;
        }
        return (stack, context) -> LootItemCondition.all(conditions, context) ? body.apply(stack, context) : stack;
    }

    private static LootItemFunction body(JsonObject json) {
        String type = LootTable.withNamespace(json.get("function").getAsString());
        switch (type) {
            case "minecraft:set_count": {
                NumberProvider count = NumberProvider.fromJson(json.get("count"));
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                return (stack, context) -> {
                    int base = add ? stack.m_41613_() : 0;
                    stack.setCount(Math.max(0, Math.min(base + count.getInt(context), stack.getMaxStackSize())));
                    return stack;
                };
            }
            case "minecraft:limit_count": {
                int[] limit = LootTable.intRange(json.get("limit"));
                return (stack, context) -> {
                    stack.setCount(Math.max(limit[0], Math.min(limit[1], stack.m_41613_())));
                    return stack;
                };
            }
            case "minecraft:enchant_randomly": {
                List<Enchantment> listed = new ArrayList<>();
                if (json.has("enchantments")) {
                    for (JsonElement element : json.getAsJsonArray("enchantments")) {
                        listed.add(LootTable.enchantmentById(element.getAsString()));
                    }
                }
                return (stack, context) -> enchantRandomly(stack, context, listed);
            }
            case "minecraft:enchant_with_levels": {
                NumberProvider levels = NumberProvider.fromJson(json.get("levels"));
                boolean treasure = json.has("treasure") && json.get("treasure").getAsBoolean();
                return (stack, context) -> EnchantmentHelper.m_220292_(context.getRandom(), stack, levels.getInt(context), treasure);
            }
            case "minecraft:apply_bonus":
                return applyBonus(json);
            case "minecraft:explosion_decay":
                // Blown-up blocks lose each item with chance 1 - 1/radius; mined blocks keep all.
                return (stack, context) -> {
                    Float radius = context.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
                    if (radius == null) {
                        return stack;
                    }
                    int kept = 0;
                    for (int i = 0; i < stack.m_41613_(); i++) {
                        if (context.getRandom().m_188501_() <= 1.0F / radius) {
                            kept++;
                        }
                    }
                    stack.setCount(kept);
                    return stack;
                };
            case "minecraft:set_damage": {
                NumberProvider damage = NumberProvider.fromJson(json.get("damage"));
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                return (stack, context) -> {
                    if (!stack.isDamageableItem()) {
                        return stack;
                    }
                    // The number is the fraction of durability left.
                    float max = stack.getMaxDamage();
                    float left = (add ? 1.0F - stack.getDamageValue() / max : 0.0F) + damage.getFloat(context);
                    stack.setDamageValue((int) Math.floor((1.0F - Math.max(0.0F, Math.min(1.0F, left))) * max));
                    return stack;
                };
            }
            case "minecraft:set_name": {
                Component name = componentFromJson(json.get("name"));
                return (stack, context) -> stack.m_41714_(name);
            }
            case "minecraft:furnace_smelt":
                return (stack, context) -> {
                    Optional<SmeltingRecipe> recipe = context.getLevel().m_7654_().m_129894_()
                            .m_44015_(RecipeType.f_44108_, new SimpleContainer(stack), context.getLevel());
                    if (recipe.isEmpty()) {
                        return stack;
                    }
                    ItemStack smelted = recipe.get().m_8043_(context.getLevel().m_9598_()).m_41777_();
                    smelted.setCount(stack.m_41613_() * smelted.m_41613_());
                    return smelted;
                };
            default:
                LOGGER.error("Unsupported loot function {}: items pass through unchanged", type);
                return (stack, context) -> stack;
        }
    }

    /** One enchantment, picked from the list (or every one that fits the item), at a random level; books become enchanted books. */
    private static ItemStack enchantRandomly(ItemStack stack, LootContext context, List<Enchantment> listed) {
        boolean book = stack.m_150930_(Items.f_42517_);
        List<Enchantment> options = new ArrayList<>();
        if (listed.isEmpty()) {
            for (Enchantment enchantment : BuiltInRegistries.ENCHANTMENT) {
                if (book || enchantment.canEnchant(stack)) {
                    options.add(enchantment);
                }
            }
        } else {
            for (Enchantment enchantment : listed) {
                if (book || enchantment.canEnchant(stack)) {
                    options.add(enchantment);
                }
            }
        }
        if (options.isEmpty()) {
            LOGGER.warn("Couldn't find a compatible enchantment for {}", stack);
            return stack;
        }
        Enchantment enchantment = options.get(context.getRandom().m_188503_(options.size()));
        int level = enchantment.getMinLevel() + context.getRandom().m_188503_(enchantment.getMaxLevel() - enchantment.getMinLevel() + 1);
        if (book) {
            ItemStack enchanted = new ItemStack(Items.f_42690_, stack.m_41613_());
            if (stack.getTag() != null) {
                enchanted.setTag(stack.getTag().copy());
            }
            EnchantedBookItem.addEnchantment(enchanted, enchantment, level);
            return enchanted;
        }
        stack.m_41663_(enchantment, level);
        return stack;
    }

    /** Fortune-style bonus from an enchantment on the tool: ore_drops, uniform_bonus_count, binomial_with_bonus_count. */
    private static LootItemFunction applyBonus(JsonObject json) {
        Enchantment enchantment = LootTable.enchantmentById(json.get("enchantment").getAsString());
        String formula = LootTable.withNamespace(json.get("formula").getAsString());
        JsonObject parameters = json.has("parameters") ? json.getAsJsonObject("parameters") : new JsonObject();
        return (stack, context) -> {
            ItemStack tool = context.getParamOrNull(LootContextParams.f_81463_);
            int level = tool == null ? 0 : EnchantmentHelper.levelOf(enchantment, tool);
            int count = stack.m_41613_();
            switch (formula) {
                case "minecraft:ore_drops":
                    // Multiplies by 1..level+1, with 1 twice as likely as each other factor.
                    if (level > 0) {
                        int bonus = context.getRandom().m_188503_(level + 2) - 1;
                        count *= Math.max(0, bonus) + 1;
                    }
                    break;
                case "minecraft:uniform_bonus_count":
                    count += context.getRandom().m_188503_(parameters.get("bonusMultiplier").getAsInt() * level + 1);
                    break;
                case "minecraft:binomial_with_bonus_count": {
                    int trials = level + parameters.get("extra").getAsInt();
                    float chance = parameters.get("probability").getAsFloat();
                    for (int i = 0; i < trials; i++) {
                        if (context.getRandom().m_188501_() < chance) {
                            count++;
                        }
                    }
                    break;
                }
                default:
                    LOGGER.error("Unsupported apply_bonus formula {}", formula);
            }
            stack.setCount(count);
            return stack;
        };
    }

    /** A text component from JSON: a string, {"text"}, or {"translate"}. */
    private static Component componentFromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.m_237113_(json.getAsString());
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("translate")) {
            return Component.m_237115_(object.get("translate").getAsString());
        }
        return Component.m_237113_(object.has("text") ? object.get("text").getAsString() : "");
    }
}

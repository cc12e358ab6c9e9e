// Stand-in for Minecraft's loot functions (not the game's code): set_count, enchant_randomly, enchant_with_levels, apply_bonus, set_damage, explosion_decay; each may carry conditions.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootContext context);

    static ItemStack applyAll(List<LootItemFunction> functions, ItemStack stack, LootContext context) {
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, context);
        }
        return stack;
    }

    static List<LootItemFunction> list(JsonObject owner) {
        List<LootItemFunction> out = new ArrayList<>();
        if (owner.has("functions")) {
            owner.getAsJsonArray("functions").forEach(e -> {
                JsonObject json = e.getAsJsonObject();
                LootItemFunction body = fromJson(json);
                List<LootItemCondition> conditions = LootItemCondition.list(json, "conditions");
                out.add((s, c) -> LootItemCondition.all(conditions, c) ? body.apply(s, c) : s);
            });
        }
        return out;
    }

    private static LootItemFunction fromJson(JsonObject json) {
        String type = LootTable.ns(json.get("function").getAsString());
        switch (type) {
            case "minecraft:set_count": {
                NumberProvider count = NumberProvider.fromJson(json.get("count"));
                boolean add = json.has("add") && json.get("add").getAsBoolean();
                return (s, c) -> {
                    s.setCount(Math.max(0, Math.min((add ? s.m_41613_() : 0) + count.getInt(c), s.getMaxStackSize())));
                    return s;
                };
            }
            case "minecraft:enchant_randomly": {
                List<Enchantment> listed = new ArrayList<>();
                if (json.has("enchantments")) {
                    json.getAsJsonArray("enchantments").forEach(e -> listed.add(LootTable.enchantment(e.getAsString())));
                }
                // One enchantment from the list (or all that fit the item; books take any), at a random level.
                return (s, c) -> {
                    List<Enchantment> options = new ArrayList<>();
                    for (Enchantment e : listed.isEmpty() ? (Iterable<Enchantment>) BuiltInRegistries.ENCHANTMENT : listed) {
                        if (s.m_150930_(Items.f_42517_) || e.canEnchant(s)) {
                            options.add(e);
                        }
                    }
                    if (options.isEmpty()) {
                        return s;
                    }
                    Enchantment e = options.get(c.random.m_188503_(options.size()));
                    return EnchantmentHelper.enchant(s, e, 1 + c.random.m_188503_(e.getMaxLevel()));
                };
            }
            case "minecraft:enchant_with_levels": {
                NumberProvider levels = NumberProvider.fromJson(json.get("levels"));
                boolean treasure = json.has("treasure") && json.get("treasure").getAsBoolean();
                return (s, c) -> EnchantmentHelper.m_220292_(c.random, s, levels.getInt(c), treasure);
            }
            case "minecraft:apply_bonus": {
                Enchantment enchantment = LootTable.enchantment(json.get("enchantment").getAsString());
                String formula = LootTable.ns(json.get("formula").getAsString());
                JsonObject p = json.has("parameters") ? json.getAsJsonObject("parameters") : new JsonObject();
                return (s, c) -> {
                    int level = LootItemCondition.toolLevel(c, enchantment);
                    int count = s.m_41613_();
                    if (formula.equals("minecraft:ore_drops") && level > 0) {
                        // × 1..level+1, with ×1 twice as likely as each other factor.
                        count *= Math.max(0, c.random.m_188503_(level + 2) - 1) + 1;
                    } else if (formula.equals("minecraft:uniform_bonus_count")) {
                        count += c.random.m_188503_(p.get("bonusMultiplier").getAsInt() * level + 1);
                    } else if (formula.equals("minecraft:binomial_with_bonus_count")) {
                        for (int i = level + p.get("extra").getAsInt(); i > 0; i--) {
                            count += c.random.m_188501_() < p.get("probability").getAsFloat() ? 1 : 0;
                        }
                    }
                    s.setCount(count);
                    return s;
                };
            }
            case "minecraft:set_damage": {
                NumberProvider left = NumberProvider.fromJson(json.get("damage"));
                // The number is the fraction of durability left.
                return (s, c) -> {
                    if (s.isDamageableItem()) {
                        s.setDamageValue((int) Math.floor((1 - Math.max(0, Math.min(1, left.getFloat(c)))) * s.getMaxDamage()));
                    }
                    return s;
                };
            }
            case "minecraft:explosion_decay":
                // Only explosions lose items; no roll here is one.
                return (s, c) -> s;
            default:
                LogUtils.getLogger().error("Loot function {} is not supported; items pass unchanged", type);
                return (s, c) -> s;
        }
    }
}

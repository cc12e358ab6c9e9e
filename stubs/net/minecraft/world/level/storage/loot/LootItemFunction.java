// Stand-in for Minecraft's loot functions (not the game's code): set_count and enchant_randomly, the two the mod's tables use.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Unlike Minecraft, any function type other than set_count is read as enchant_randomly, and that
 * function needs an "enchantments" list. set_count always replaces the count, ignoring Minecraft's
 * "add" option.
 */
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
            owner.getAsJsonArray("functions").forEach(e -> out.add(fromJson(e.getAsJsonObject())));
        }
        return out;
    }

    private static LootItemFunction fromJson(JsonObject json) {
        if (json.get("function").getAsString().equals("minecraft:set_count")) {
            NumberProvider count = NumberProvider.fromJson(json.get("count"));
            return (s, c) -> {
                s.setCount(count.getInt(c));
                return s;
            };
        }
        // minecraft:enchant_randomly: one of the listed enchantments that fits the item (books take
        // any), at a random level.
        List<Enchantment> listed = new ArrayList<>();
        json.getAsJsonArray("enchantments").forEach(e -> listed.add(LootTable.enchantment(e.getAsString())));
        return (s, c) -> {
            List<Enchantment> options = new ArrayList<>();
            for (Enchantment e : listed) {
                if (s.m_150930_(Items.f_42517_) || e.canEnchant(s)) {
                    options.add(e);
                }
            }
            Enchantment e = options.get(c.random.m_188503_(options.size()));
            return EnchantmentHelper.enchant(s, e, 1 + c.random.m_188503_(e.getMaxLevel()));
        };
    }
}

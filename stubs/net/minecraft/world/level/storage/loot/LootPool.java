// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootPool (not the game's code): a pool rolled a number of times; each roll picks one choice by weight from the entries that hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;

public class LootPool {
    private final List<LootPoolEntry> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;
    private final NumberProvider bonusRolls;

    LootPool(List<LootPoolEntry> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions,
             NumberProvider rolls, NumberProvider bonusRolls) {
        this.entries = entries;
        this.conditions = conditions;
        this.functions = functions;
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    static LootPool fromJson(JsonObject json) {
        List<LootPoolEntry> entries = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray("entries")) {
            entries.add(LootPoolEntry.fromJson(entry.getAsJsonObject()));
        }
        return new LootPool(entries, LootItemCondition.listFromJson(json, "conditions"), LootItemFunction.listFromJson(json),
                NumberProvider.fromJson(json.get("rolls")),
                json.has("bonus_rolls") ? NumberProvider.fromJson(json.get("bonus_rolls")) : NumberProvider.constant(0));
    }

    /** Rolls the pool: rolls + floor(bonus rolls × luck) picks, if the pool's conditions hold. */
    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if (!LootItemCondition.all(conditions, context)) {
            return;
        }
        Consumer<ItemStack> withFunctions = stack -> output.accept(LootItemFunction.applyAll(functions, stack, context));
        int count = rolls.getInt(context) + (int) Math.floor(bonusRolls.getFloat(context) * context.getLuck());
        for (int i = 0; i < count; i++) {
            addRandomItem(withFunctions, context);
        }
    }

    private void addRandomItem(Consumer<ItemStack> output, LootContext context) {
        List<LootPoolEntry.Choice> choices = new ArrayList<>();
        int total = 0;
        for (LootPoolEntry entry : entries) {
            List<LootPoolEntry.Choice> expanded = new ArrayList<>();
            entry.expand(context, expanded::add);
            for (LootPoolEntry.Choice choice : expanded) {
                int weight = choice.getWeight(context.getLuck());
                if (weight > 0) {
                    choices.add(choice);
                    total += weight;
                }
            }
        }
        if (choices.isEmpty()) {
            return;
        }
        if (choices.size() == 1) {
            choices.get(0).createItems(output, context);
            return;
        }
        int roll = context.getRandom().m_188503_(total);
        for (LootPoolEntry.Choice choice : choices) {
            roll -= choice.getWeight(context.getLuck());
            if (roll < 0) {
                choice.createItems(output, context);
                return;
            }
        }
    }
}

// Stand-in for Minecraft's loot pool entries (not the game's code): item and alternatives, the two the mod's tables use; an entry adds its weighted choices when its conditions hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

abstract class LootPoolEntry {
    /** Adds the entry's choices if its conditions hold; returns whether they held. */
    abstract boolean expand(LootContext context, Consumer<Leaf> choices);

    static LootPoolEntry fromJson(JsonObject json) {
        return json.get("type").getAsString().equals("minecraft:alternatives")
                ? new Alternatives(json) : new Leaf(json);
    }

    /** minecraft:item: one choice with its weight, conditions and functions. */
    static final class Leaf extends LootPoolEntry {
        final int weight;
        private final Item item;
        private final List<LootItemCondition> conditions;
        private final List<LootItemFunction> functions;

        Leaf(JsonObject json) {
            this.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            this.item = Ingredient.itemById(json.get("name").getAsString());
            this.conditions = LootItemCondition.list(json, "conditions");
            this.functions = LootItemFunction.list(json);
        }

        ItemStack createItem(LootContext context) {
            return LootItemFunction.applyAll(functions, new ItemStack(item), context);
        }

        @Override
        boolean expand(LootContext context, Consumer<Leaf> choices) {
            boolean holds = LootItemCondition.all(conditions, context);
            if (holds) {
                choices.accept(this);
            }
            return holds;
        }
    }

    /** minecraft:alternatives: the first child that holds. */
    static final class Alternatives extends LootPoolEntry {
        private final List<LootPoolEntry> children = new ArrayList<>();

        Alternatives(JsonObject json) {
            json.getAsJsonArray("children").forEach(e -> children.add(fromJson(e.getAsJsonObject())));
        }

        @Override
        boolean expand(LootContext context, Consumer<Leaf> choices) {
            for (LootPoolEntry child : children) {
                if (child.expand(context, choices)) {
                    return true;
                }
            }
            return false;
        }
    }
}

// Stand-in for Minecraft's loot pool entries (not the game's code): item, empty, loot_table, and alternatives/group/sequence; each expands into weighted choices when its conditions hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

abstract class LootPoolEntry {
    final List<LootItemCondition> conditions;

    LootPoolEntry(JsonObject json) {
        this.conditions = LootItemCondition.list(json, "conditions");
    }

    /** Adds the entry's choices if its conditions hold; returns whether they held. */
    abstract boolean expand(LootContext context, Consumer<Leaf> choices);

    static LootPoolEntry fromJson(JsonObject json) {
        String type = LootTable.ns(json.get("type").getAsString());
        switch (type) {
            case "minecraft:item": {
                Item item = Ingredient.itemById(json.get("name").getAsString());
                return new Leaf(json, (out, c) -> out.accept(new ItemStack(item)));
            }
            case "minecraft:empty":
                return new Leaf(json, (out, c) -> { });
            case "minecraft:loot_table": {
                ResourceLocation id = new ResourceLocation(json.get("name").getAsString());
                return new Leaf(json, (out, c) -> c.params.level.m_7654_().m_278653_().m_278676_(id).roll(id, c, out));
            }
            case "minecraft:alternatives":
            case "minecraft:group":
            case "minecraft:sequence":
                return new Composite(json, type);
            default:
                throw new JsonParseException("Unknown loot entry type " + type);
        }
    }

    interface Maker {
        void make(Consumer<ItemStack> out, LootContext context);
    }

    /** A single choice: weight, functions, and how it makes items. */
    static final class Leaf extends LootPoolEntry {
        final int weight;
        private final List<LootItemFunction> functions;
        private final Maker maker;

        Leaf(JsonObject json, Maker maker) {
            super(json);
            this.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            this.functions = LootItemFunction.list(json);
            this.maker = maker;
        }

        void createItems(Consumer<ItemStack> out, LootContext context) {
            maker.make(s -> out.accept(LootItemFunction.applyAll(functions, s, context)), context);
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

    /** alternatives: the first child that holds; group: every child; sequence: children until one fails. */
    static final class Composite extends LootPoolEntry {
        private final String kind;
        private final List<LootPoolEntry> children = new ArrayList<>();

        Composite(JsonObject json, String kind) {
            super(json);
            this.kind = kind;
            json.getAsJsonArray("children").forEach(e -> children.add(fromJson(e.getAsJsonObject())));
        }

        @Override
        boolean expand(LootContext context, Consumer<Leaf> choices) {
            if (!LootItemCondition.all(conditions, context)) {
                return false;
            }
            for (LootPoolEntry child : children) {
                boolean held = child.expand(context, choices);
                if (kind.equals("minecraft:alternatives") && held) {
                    return true;
                }
                if (kind.equals("minecraft:sequence") && !held) {
                    return false;
                }
            }
            return !kind.equals("minecraft:alternatives");
        }
    }
}

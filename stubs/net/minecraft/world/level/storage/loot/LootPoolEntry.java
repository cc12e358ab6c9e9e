// Stand-in for Minecraft's loot pool entries (net.minecraft.world.level.storage.loot.entries.*; not the game's code): item, empty, tag, loot_table and the alternatives/group/sequence composites, each expanding into weighted choices.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public abstract class LootPoolEntry {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntry(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    /** One weighted outcome a pool can pick. */
    public interface Choice {
        int getWeight(float luck);

        void createItems(Consumer<ItemStack> output, LootContext context);
    }

    /** Adds this entry's choices if its conditions hold; returns whether they held. */
    public abstract boolean expand(LootContext context, Consumer<Choice> output);

    public static LootPoolEntry fromJson(JsonObject json) {
        String type = LootTable.withNamespace(json.get("type").getAsString());
        List<LootItemCondition> conditions = LootItemCondition.listFromJson(json, "conditions");
        switch (type) {
            case "minecraft:item": {
                Item item = Ingredient.itemById(json.get("name").getAsString());
                return new Singleton(json, conditions, (output, context) -> output.accept(new ItemStack(item)));
            }
            case "minecraft:empty":
                return new Singleton(json, conditions, (output, context) -> { });
            case "minecraft:loot_table": {
                ResourceLocation id = ResourceLocation.m_135820_(json.get("name").getAsString());
                return new Singleton(json, conditions, (output, context) ->
                        context.getLevel().m_7654_().m_278653_().m_278676_(id).rollRaw(id, context, output));
            }
            case "minecraft:tag":
                return tagEntry(json, conditions);
            case "minecraft:alternatives":
            case "minecraft:group":
            case "minecraft:sequence": {
                List<LootPoolEntry> children = new ArrayList<>();
                for (JsonElement child : json.getAsJsonArray("children")) {
                    children.add(fromJson(child.getAsJsonObject()));
                }
                return new Composite(type, conditions, children);
            }
            default:
                throw new JsonParseException("Unknown loot entry type " + type);
        }
    }

    private static LootPoolEntry tagEntry(JsonObject json, List<LootItemCondition> conditions) {
        TagKey<Item> tag = ItemTags.create(ResourceLocation.m_135820_(json.get("name").getAsString()));
        boolean expand = json.get("expand").getAsBoolean();
        if (!expand) {
            // One choice giving one of every item in the tag.
            return new Singleton(json, conditions, (output, context) -> {
                for (Item item : tagItems(tag)) {
                    output.accept(new ItemStack(item));
                }
            });
        }
        // One choice per item in the tag, each with the entry's weight.
        return new LootPoolEntry(conditions) {
            private final Singleton weights = new Singleton(json, conditions, (output, context) -> { });

            @Override
            public boolean expand(LootContext context, Consumer<Choice> output) {
                if (!LootItemCondition.all(conditions, context)) {
                    return false;
                }
                for (Item item : tagItems(tag)) {
                    output.accept(weights.choice((out, ctx) -> out.accept(new ItemStack(item))));
                }
                return true;
            }
        };
    }

    private static List<Item> tagItems(TagKey<Item> tag) {
        List<Item> items = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(item);
            if (item != Items.AIR && id != null && TagLoader.contains(tag, id)) {
                items.add(item);
            }
        }
        return items;
    }

    /** How a leaf entry makes its items (before its functions run). */
    interface ItemMaker {
        void make(Consumer<ItemStack> output, LootContext context);
    }

    /** A leaf entry: weight, quality, functions and a way to make items. */
    static final class Singleton extends LootPoolEntry {
        private final int weight;
        private final int quality;
        private final List<LootItemFunction> functions;
        private final ItemMaker maker;

        Singleton(JsonObject json, List<LootItemCondition> conditions, ItemMaker maker) {
            super(conditions);
            this.weight = json.has("weight") ? json.get("weight").getAsInt() : 1;
            this.quality = json.has("quality") ? json.get("quality").getAsInt() : 0;
            this.functions = LootItemFunction.listFromJson(json);
            this.maker = maker;
        }

        Choice choice(ItemMaker itemMaker) {
            return new Choice() {
                @Override
                public int getWeight(float luck) {
                    return Math.max((int) Math.floor(weight + quality * luck), 0);
                }

                @Override
                public void createItems(Consumer<ItemStack> output, LootContext context) {
                    itemMaker.make(stack -> output.accept(LootItemFunction.applyAll(functions, stack, context)), context);
                }
            };
        }

        @Override
        public boolean expand(LootContext context, Consumer<Choice> output) {
            if (!LootItemCondition.all(conditions, context)) {
                return false;
            }
            output.accept(choice(maker));
            return true;
        }
    }

    /** alternatives: the first child that holds; group: every child; sequence: children until one fails. */
    static final class Composite extends LootPoolEntry {
        private final String kind;
        private final List<LootPoolEntry> children;

        Composite(String kind, List<LootItemCondition> conditions, List<LootPoolEntry> children) {
            super(conditions);
            this.kind = kind;
            this.children = children;
        }

        @Override
        public boolean expand(LootContext context, Consumer<Choice> output) {
            if (!LootItemCondition.all(conditions, context)) {
                return false;
            }
            switch (kind) {
                case "minecraft:alternatives":
                    for (LootPoolEntry child : children) {
                        if (child.expand(context, output)) {
                            return true;
                        }
                    }
                    return false;
                case "minecraft:sequence":
                    for (LootPoolEntry child : children) {
                        if (!child.expand(context, output)) {
                            return false;
                        }
                    }
                    return true;
                default:
                    for (LootPoolEntry child : children) {
                        child.expand(context, output);
                    }
                    return true;
            }
        }
    }
}

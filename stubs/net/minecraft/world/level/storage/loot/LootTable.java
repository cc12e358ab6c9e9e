// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (not the game's code): a loot table from data JSON (pools with rolls, entries, conditions, functions); a roll gives item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new JsonObject());
    // Touching Enchantments registers them before lookups by id.
    private static final Enchantment REGISTERED = Enchantments.UNBREAKING;

    private final List<Pool> pools = new ArrayList<>();
    private final List<LootItemFunction> functions;

    LootTable(JsonObject json) {
        if (json.has("pools")) {
            json.getAsJsonArray("pools").forEach(e -> pools.add(new Pool(e.getAsJsonObject())));
        }
        this.functions = LootItemFunction.list(json);
    }

    /** One roll: every pool, then the table's functions; stacks over their size limit are split. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        roll(null, new LootContext(params), stack -> {
            while (stack.m_41613_() > stack.getMaxStackSize()) {
                out.add(stack.split(stack.getMaxStackSize()));
            }
            if (!stack.m_41619_()) {
                out.add(stack);
            }
        });
        return out;
    }

    /** Rolls into out; a table already being rolled (a loop through loot_table entries) adds nothing. */
    void roll(ResourceLocation id, LootContext context, Consumer<ItemStack> out) {
        if (id != null && !context.rolling.add(id)) {
            return;
        }
        for (Pool pool : pools) {
            pool.roll(s -> out.accept(LootItemFunction.applyAll(functions, s, context)), context);
        }
        if (id != null) {
            context.rolling.remove(id);
        }
    }

    /** A pool: "rolls" times, one choice by weight among the entries that hold. */
    private static final class Pool {
        private final List<LootPoolEntry> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions;
        private final List<LootItemFunction> functions;
        private final NumberProvider rolls;

        Pool(JsonObject json) {
            json.getAsJsonArray("entries").forEach(e -> entries.add(LootPoolEntry.fromJson(e.getAsJsonObject())));
            this.conditions = LootItemCondition.list(json, "conditions");
            this.functions = LootItemFunction.list(json);
            this.rolls = NumberProvider.fromJson(json.get("rolls"));
        }

        void roll(Consumer<ItemStack> out, LootContext context) {
            if (!LootItemCondition.all(conditions, context)) {
                return;
            }
            for (int i = rolls.getInt(context); i > 0; i--) {
                List<LootPoolEntry.Leaf> choices = new ArrayList<>();
                entries.forEach(e -> e.expand(context, choices::add));
                choices.removeIf(c -> c.weight <= 0);
                int total = choices.stream().mapToInt(c -> c.weight).sum();
                int pick = total > 0 ? context.random.m_188503_(total) : -1;
                for (LootPoolEntry.Leaf choice : choices) {
                    if ((pick -= choice.weight) < 0) {
                        choice.createItems(s -> out.accept(LootItemFunction.applyAll(functions, s, context)), context);
                        break;
                    }
                }
            }
        }
    }

    /** "x" → "minecraft:x". */
    static String ns(String id) {
        return id.contains(":") ? id : "minecraft:" + id;
    }

    static Enchantment enchantment(String name) {
        Enchantment e = BuiltInRegistries.ENCHANTMENT.m_7745_(new ResourceLocation(name));
        if (e == null) {
            throw new JsonParseException("Unknown enchantment '" + name + "'");
        }
        return e;
    }
}

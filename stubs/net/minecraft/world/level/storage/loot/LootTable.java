// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (not the game's code): a loot table from data JSON (pools with rolls, entries, conditions, functions); a roll gives item stacks.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(new JsonObject());
    // Touching Enchantments registers them before lookups by id.
    private static final Enchantment REGISTERED = Enchantments.UNBREAKING;

    private final List<Pool> pools = new ArrayList<>();

    LootTable(JsonObject json) {
        if (json.has("pools")) {
            json.getAsJsonArray("pools").forEach(e -> pools.add(new Pool(e.getAsJsonObject())));
        }
    }

    /** One roll of every pool, with the level's random. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        return roll(params, params.level.f_46441_);
    }

    /** One roll of every pool, with the given random (a seeded container's). */
    public ObjectArrayList<ItemStack> roll(LootParams params, RandomSource random) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        LootContext context = new LootContext(params, random);
        pools.forEach(pool -> pool.roll(out, context));
        return out;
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

        void roll(List<ItemStack> out, LootContext context) {
            if (!LootItemCondition.all(conditions, context)) {
                return;
            }
            for (int i = rolls.getInt(context); i > 0; i--) {
                List<LootPoolEntry.Leaf> choices = new ArrayList<>();
                entries.forEach(e -> e.expand(context, choices::add));
                int pick = context.random.m_188503_(choices.stream().mapToInt(c -> c.weight).sum());
                for (LootPoolEntry.Leaf choice : choices) {
                    if ((pick -= choice.weight) < 0) {
                        out.add(LootItemFunction.applyAll(functions, choice.createItem(context), context));
                        break;
                    }
                }
            }
        }
    }

    static Enchantment enchantment(String name) {
        return BuiltInRegistries.ENCHANTMENT.m_7745_(new ResourceLocation(name));
    }
}

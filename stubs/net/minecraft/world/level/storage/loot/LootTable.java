// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable (not the game's code): a loot table read from data JSON (pools, table functions); rolling it gives item stacks, or fills a container.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class LootTable {
    /** The table of an unknown id: gives nothing. */
    public static final LootTable f_79105_ = new LootTable("minecraft:empty", List.of(), List.of());

    private final String type;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;

    LootTable(String type, List<LootPool> pools, List<LootItemFunction> functions) {
        this.type = type;
        this.pools = pools;
        this.functions = functions;
    }

    public static LootTable fromJson(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                pools.add(LootPool.fromJson(pool.getAsJsonObject()));
            }
        }
        String type = json.has("type") ? withNamespace(json.get("type").getAsString()) : "minecraft:generic";
        return new LootTable(type, pools, LootItemFunction.listFromJson(json));
    }

    public String getType() {
        return type;
    }

    /** One roll of the table: every pool, then the table's functions; stacks larger than their item allows are split. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        LootContext context = new LootContext(params, params.getLevel().f_46441_);
        rollRaw(null, context, stack -> splitInto(stack, out));
        return out;
    }

    /** Rolls the pools into output (unsplit); a table that is already being rolled adds nothing. */
    void rollRaw(@Nullable ResourceLocation id, LootContext context, Consumer<ItemStack> output) {
        if (id != null && !context.pushTable(id)) {
            return;
        }
        try {
            Consumer<ItemStack> withFunctions = stack -> output.accept(LootItemFunction.applyAll(functions, stack, context));
            for (LootPool pool : pools) {
                pool.addRandomItems(withFunctions, context);
            }
        } finally {
            if (id != null) {
                context.popTable(id);
            }
        }
    }

    private static void splitInto(ItemStack stack, List<ItemStack> out) {
        if (stack.m_41619_()) {
            return;
        }
        int max = stack.getMaxStackSize();
        while (stack.m_41613_() > max) {
            out.add(stack.split(max));
        }
        out.add(stack);
    }

    /** Rolls the table into random empty slots of the container (a chest opened for the first time). */
    public void fill(Container container, LootParams params) {
        List<ItemStack> items = m_287195_(params);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (container.m_8020_(i).m_41619_()) {
                empty.add(i);
            }
        }
        net.minecraft.util.RandomSource random = params.getLevel().f_46441_;
        for (ItemStack stack : items) {
            if (empty.isEmpty()) {
                LootItemCondition.LOGGER.warn("Tried to over-fill a container");
                return;
            }
            int slot = empty.remove(random.m_188503_(empty.size()));
            container.m_6836_(slot, stack);
        }
        container.setChanged();
    }

    // ---- JSON helpers shared by the loot classes ----------------------------------------------

    /** "chance" → "minecraft:chance"; ids with a namespace stay as they are. */
    static String withNamespace(String id) {
        return id.indexOf(':') >= 0 ? id : "minecraft:" + id;
    }

    static Enchantment enchantmentById(String name) {
        Enchantment registered = Enchantments.UNBREAKING; // makes sure the vanilla ones are registered
        ResourceLocation id = ResourceLocation.m_135820_(name);
        Enchantment enchantment = id == null ? null : BuiltInRegistries.ENCHANTMENT.m_7745_(id);
        if (enchantment == null) {
            throw new JsonParseException("Unknown enchantment '" + name + "'");
        }
        return enchantment;
    }

    /** An int range: n, or {"min": a, "max": b} with either end optional. */
    static int[] intRange(JsonElement json) {
        if (json.isJsonPrimitive()) {
            int value = json.getAsInt();
            return new int[] {value, value};
        }
        JsonObject object = json.getAsJsonObject();
        return new int[] {
            object.has("min") ? object.get("min").getAsInt() : Integer.MIN_VALUE,
            object.has("max") ? object.get("max").getAsInt() : Integer.MAX_VALUE
        };
    }
}

// Stand-in for Minecraft's loot number providers (not the game's code): a whole number, or {"type": uniform, "min", "max"}.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

interface NumberProvider {
    int getInt(LootContext context);

    static NumberProvider fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            int value = json.getAsInt();
            return context -> value;
        }
        // minecraft:uniform: whole numbers from min to max, both included.
        JsonObject object = json.getAsJsonObject();
        int min = object.get("min").getAsInt();
        int max = object.get("max").getAsInt();
        return c -> min + c.random.m_188503_(max - min + 1);
    }
}

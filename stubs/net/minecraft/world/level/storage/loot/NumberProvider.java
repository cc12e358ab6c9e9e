// Stand-in for Minecraft's loot number providers (not the game's code): a number, {"min","max"}, or {"type": constant|uniform|binomial}.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }

    static NumberProvider fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            float value = json.getAsFloat();
            return context -> value;
        }
        JsonObject object = json.getAsJsonObject();
        String type = LootTable.ns(object.has("type") ? object.get("type").getAsString() : "uniform");
        switch (type) {
            case "minecraft:constant":
                return fromJson(object.get("value"));
            case "minecraft:uniform": {
                NumberProvider min = fromJson(object.get("min"));
                NumberProvider max = fromJson(object.get("max"));
                return new NumberProvider() {
                    public float getFloat(LootContext c) {
                        float low = min.getFloat(c);
                        return low + c.random.m_188501_() * Math.max(0, max.getFloat(c) - low);
                    }

                    // Whole numbers from min to max, both included.
                    public int getInt(LootContext c) {
                        int low = min.getInt(c);
                        return low + c.random.m_188503_(Math.max(0, max.getInt(c) - low) + 1);
                    }
                };
            }
            case "minecraft:binomial": {
                NumberProvider n = fromJson(object.get("n"));
                NumberProvider p = fromJson(object.get("p"));
                return c -> {
                    int successes = 0;
                    float chance = p.getFloat(c);
                    for (int i = n.getInt(c); i > 0; i--) {
                        successes += c.random.m_188501_() < chance ? 1 : 0;
                    }
                    return successes;
                };
            }
            default:
                throw new JsonParseException("Unknown number provider " + type);
        }
    }
}

// Stand-in for Minecraft's loot number providers (net.minecraft.world.level.storage.loot.providers.number.NumberProvider; not the game's code): constant, uniform and binomial numbers read from loot JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }

    static NumberProvider constant(float value) {
        return new NumberProvider() {
            @Override
            public float getFloat(LootContext context) {
                return value;
            }

            @Override
            public String toString() {
                return Float.toString(value);
            }
        };
    }

    /**
     * Reads a number: a bare number, {"min","max"} (uniform), or {"type": constant | uniform |
     * binomial, ...}; the bounds of uniform may themselves be numbers of any kind.
     */
    static NumberProvider fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return constant(json.getAsFloat());
        }
        JsonObject object = json.getAsJsonObject();
        String type = object.has("type") ? object.get("type").getAsString() : "minecraft:uniform";
        switch (type) {
            case "minecraft:constant":
            case "constant":
                return constant(object.get("value").getAsFloat());
            case "minecraft:uniform":
            case "uniform": {
                NumberProvider min = fromJson(object.get("min"));
                NumberProvider max = fromJson(object.get("max"));
                return new NumberProvider() {
                    @Override
                    public float getFloat(LootContext context) {
                        float low = min.getFloat(context);
                        float high = max.getFloat(context);
                        return low >= high ? low : low + context.getRandom().m_188501_() * (high - low);
                    }

                    // Whole numbers between the rounded bounds, both included.
                    @Override
                    public int getInt(LootContext context) {
                        int low = min.getInt(context);
                        int high = max.getInt(context);
                        return low >= high ? low : low + context.getRandom().m_188503_(high - low + 1);
                    }
                };
            }
            case "minecraft:binomial":
            case "binomial": {
                NumberProvider n = fromJson(object.get("n"));
                NumberProvider p = fromJson(object.get("p"));
                return new NumberProvider() {
                    @Override
                    public float getFloat(LootContext context) {
                        return getInt(context);
                    }

                    // n trials, each a success with chance p.
                    @Override
                    public int getInt(LootContext context) {
                        int trials = n.getInt(context);
                        float chance = p.getFloat(context);
                        int successes = 0;
                        for (int i = 0; i < trials; i++) {
                            if (context.getRandom().m_188501_() < chance) {
                                successes++;
                            }
                        }
                        return successes;
                    }
                };
            }
            default:
                throw new JsonParseException("Unknown number provider type " + type);
        }
    }
}

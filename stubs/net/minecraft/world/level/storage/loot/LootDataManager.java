// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager (not the game's code): the loot tables of data/*/loot_tables/**.json on the classpath, by id.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ClasspathData;

public class LootDataManager {
    // Read on first use, once mod loading has registered the items.
    private Map<ResourceLocation, LootTable> tables;

    /** The table, or LootTable.f_79105_ (empty) for an unknown id. */
    public synchronized LootTable m_278676_(ResourceLocation id) {
        if (tables == null) {
            tables = new HashMap<>();
            ClasspathData.load("loot_tables").forEach((key, json) -> tables.put(key, new LootTable(json.getAsJsonObject())));
        }
        return tables.getOrDefault(id, LootTable.f_79105_);
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager (not the game's code): the loot tables of data/*/loot_tables/**.json on the classpath, by id.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ClasspathData;

public class LootDataManager {
    // Read on first use, once mod loading has registered the items.
    private Map<ResourceLocation, LootTable> tables;

    /** The table, or LootTable.f_79105_ (empty) for an unknown id. */
    public synchronized LootTable m_278676_(ResourceLocation id) {
        if (tables == null) {
            tables = new HashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ClasspathData.load("loot_tables").entrySet()) {
                try {
                    tables.put(file.getKey(), new LootTable(file.getValue().getAsJsonObject()));
                } catch (RuntimeException e) {
                    LogUtils.getLogger().error("Couldn't parse loot table {}: {}", file.getKey(), e.getMessage());
                }
            }
        }
        return tables.getOrDefault(id, LootTable.f_79105_);
    }
}

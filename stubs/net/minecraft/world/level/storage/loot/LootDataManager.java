// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootDataManager (not the game's code): every data/*/loot_tables/**.json on the classpath, parsed into loot tables, looked up by id.
package net.minecraft.world.level.storage.loot;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ClasspathData;
import org.slf4j.Logger;

public class LootDataManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    // Loaded on first use, after mod loading has registered the items the tables name.
    private Map<ResourceLocation, LootTable> tables;

    public LootDataManager() {
    }

    private synchronized Map<ResourceLocation, LootTable> tables() {
        if (tables == null) {
            Map<ResourceLocation, LootTable> loaded = new HashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ClasspathData.load("loot_tables").entrySet()) {
                try {
                    loaded.put(file.getKey(), LootTable.fromJson(file.getValue().getAsJsonObject()));
                } catch (RuntimeException e) {
                    LOGGER.error("Couldn't parse loot table {}: {}", file.getKey(), e.getMessage());
                }
            }
            LOGGER.info("Loaded {} loot tables", loaded.size());
            tables = Collections.unmodifiableMap(loaded);
        }
        return tables;
    }

    /** The table with that id, or LootTable.f_79105_ (empty) when there is none. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables().getOrDefault(id, LootTable.f_79105_);
    }
}

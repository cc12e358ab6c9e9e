// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (not the game's code): every data/*/advancements/**.json on the classpath, parsed into advancements, looked up by id.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;

public class ServerAdvancementManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    // Loaded on first use, after mod loading has registered the items the files name.
    private Map<ResourceLocation, Advancement> advancements;

    public ServerAdvancementManager() {
    }

    private synchronized Map<ResourceLocation, Advancement> advancements() {
        if (advancements == null) {
            Map<ResourceLocation, Advancement> loaded = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, JsonElement> file : ClasspathData.load("advancements").entrySet()) {
                try {
                    loaded.put(file.getKey(), Advancement.fromJson(file.getKey(), file.getValue().getAsJsonObject()));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading custom advancement {}: {}", file.getKey(), e.getMessage());
                }
            }
            LOGGER.info("Loaded {} advancements", loaded.size());
            advancements = Collections.unmodifiableMap(loaded);
        }
        return advancements;
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return advancements().get(id);
    }

    public Collection<Advancement> getAllAdvancements() {
        return advancements().values();
    }
}

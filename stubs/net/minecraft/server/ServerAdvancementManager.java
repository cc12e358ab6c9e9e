// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementManager (not the game's code): the advancements of data/*/advancements/**.json on the classpath, by id.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    // Read on first use, once mod loading has registered the items.
    private Map<ResourceLocation, Advancement> advancements;

    synchronized Map<ResourceLocation, Advancement> all() {
        if (advancements == null) {
            advancements = new LinkedHashMap<>();
            ClasspathData.load("advancements").forEach((id, json) -> advancements.put(id, new Advancement(id, json.getAsJsonObject())));
        }
        return advancements;
    }

    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        return all().get(id);
    }
}

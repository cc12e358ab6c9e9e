// Stand-in for Minecraft's net.minecraft.tags.TagLoader (not the game's code): reads data/<ns>/tags/<folder>/<path>.json from the classpath, following #references.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    // Resolved tags: "<folder>|<tag id>" -> member ids.
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    /** True when the tag (read from the classpath) lists the id, directly or through a referenced tag. */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return members(tag).contains(id);
    }

    // Every id the tag lists, references resolved; empty when no file defines it.
    private static Set<ResourceLocation> members(TagKey<?> tag) {
        return resolve(folderOf(tag.registry().m_135782_()), tag.location(), new HashSet<>());
    }

    // Vanilla names the folders of its older registries in the plural; the rest use the registry path.
    private static String folderOf(ResourceLocation registry) {
        return switch (registry.m_135815_()) {
            case "block" -> "blocks";
            case "item" -> "items";
            case "fluid" -> "fluids";
            case "entity_type" -> "entity_types";
            case "game_event" -> "game_events";
            default -> registry.m_135815_();
        };
    }

    private static Set<ResourceLocation> resolve(String folder, ResourceLocation tagId, Set<ResourceLocation> visiting) {
        String cacheKey = folder + "|" + tagId;
        Set<ResourceLocation> cached = CACHE.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        if (!visiting.add(tagId)) {
            return Collections.emptySet(); // a reference cycle contributes nothing more
        }
        Set<ResourceLocation> result = new LinkedHashSet<>();
        for (JsonObject file : readFiles(folder, tagId)) {
            if (file.has("replace") && file.get("replace").getAsBoolean()) {
                result.clear();
            }
            if (!file.has("values")) {
                continue;
            }
            for (JsonElement value : file.getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) {
                    result.addAll(resolve(folder, new ResourceLocation(entry.substring(1)), visiting));
                } else {
                    result.add(new ResourceLocation(entry));
                }
            }
        }
        visiting.remove(tagId);
        Set<ResourceLocation> done = Collections.unmodifiableSet(result);
        CACHE.put(cacheKey, done);
        return done;
    }

    // Every classpath copy of the tag file, in classpath order.
    private static List<JsonObject> readFiles(String folder, ResourceLocation tagId) {
        String path = "data/" + tagId.m_135827_() + "/tags/" + folder + "/" + tagId.m_135815_() + ".json";
        List<JsonObject> files = new ArrayList<>();
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    files.add(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read tag " + path, e);
        }
        return files;
    }
}

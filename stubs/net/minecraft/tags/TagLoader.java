// Stand-in for Minecraft's net.minecraft.tags.TagLoader (not the game's code): reads data/<ns>/tags/<folder>/<path>.json from the classpath.
package net.minecraft.tags;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    // Read tags: "<folder>|<tag id>" -> member ids.
    private static final Map<String, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    /** True when the tag (read from the classpath) lists the id. */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return members(tag).contains(id);
    }

    // Every id the tag's files list; empty when no file defines it.
    private static Set<ResourceLocation> members(TagKey<?> tag) {
        String folder = folderOf(tag.registry().m_135782_());
        return CACHE.computeIfAbsent(folder + "|" + tag.location(), key -> {
            Set<ResourceLocation> result = new HashSet<>();
            for (JsonObject file : readFiles(folder, tag.location())) {
                file.getAsJsonArray("values").forEach(value -> result.add(new ResourceLocation(value.getAsString())));
            }
            return result;
        });
    }

    // Vanilla names the folders of its older registries in the plural; the rest use the registry path.
    private static String folderOf(ResourceLocation registry) {
        return switch (registry.m_135815_()) {
            case "block" -> "blocks";
            case "item" -> "items";
            default -> registry.m_135815_();
        };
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
            throw new UncheckedIOException(e);
        }
        return files;
    }
}

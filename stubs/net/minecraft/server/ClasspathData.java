// Stand-in helper for the game's data-pack loading (not a game class): parses every data/<ns>/<folder>/<path>.json in the classpath folders with Gson, keyed <ns>:<path>.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps files whose second path segment equals the folder, so nested paths such as x/y.json become
 * id path x/y; a later root's file replaces an earlier one with the same id, and read errors
 * become IllegalStateException.
 */
public final class ClasspathData {
    /** Sorted by id. */
    public static Map<ResourceLocation, JsonElement> load(String folder) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        try {
            for (URL root : Collections.list(ClasspathData.class.getClassLoader().getResources("data"))) {
                Path data = Paths.get(root.toURI());
                List<Path> files;
                try (Stream<Path> walk = Files.walk(data)) {
                    files = walk.filter(Files::isRegularFile).toList();
                }
                for (Path file : files) {
                    // <ns>/<folder>/<path>.json
                    String[] parts = data.relativize(file).toString().replace('\\', '/').split("/", 3);
                    if (parts.length == 3 && parts[1].equals(folder) && parts[2].endsWith(".json")) {
                        try (Reader in = Files.newBufferedReader(file)) {
                            out.put(new ResourceLocation(parts[0], parts[2].substring(0, parts[2].length() - 5)),
                                    JsonParser.parseReader(in));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}

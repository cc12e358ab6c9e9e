// Stand-in helper for the game's data-pack loading (not a game class): parses every data/<ns>/<folder>/<path>.json on the classpath (folders and jars) with Gson, keyed <ns>:<path>.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;

public final class ClasspathData {
    /** Sorted by id; for ids found twice, the first classpath entry wins. */
    public static Map<ResourceLocation, JsonElement> load(String folder) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        try {
            for (URL root : Collections.list(ClasspathData.class.getClassLoader().getResources("data"))) {
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection connection = (JarURLConnection) root.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (var entry : Collections.list(jar.entries())) {
                            read(entry.getName(), folder, jar.getInputStream(entry), out);
                        }
                    }
                } else {
                    Path data = Paths.get(root.toURI());
                    List<Path> files;
                    try (Stream<Path> walk = Files.walk(data)) {
                        files = walk.filter(Files::isRegularFile).toList();
                    }
                    for (Path file : files) {
                        read("data/" + data.relativize(file).toString().replace('\\', '/'), folder, Files.newInputStream(file), out);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("Could not read data/*/{} from the classpath: {}", folder, e.toString());
        }
        return out;
    }

    // name is data/<ns>/<folder>/<path>.json
    private static void read(String name, String folder, InputStream in, Map<ResourceLocation, JsonElement> out) {
        String[] parts = name.split("/", 4);
        try (in) {
            if (parts.length == 4 && parts[2].equals(folder) && name.endsWith(".json")) {
                ResourceLocation id = new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5));
                if (!out.containsKey(id)) {
                    out.put(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("Couldn't parse data file {}: {}", name, e.toString());
        }
    }
}

// Stand-in for Minecraft's net.minecraft.locale.Language (not the game's code): the en_us translations read from every assets/*/lang/en_us.json in the classpath folders.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    /** The loaded language; read from the classpath on first use. */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language(load());
        }
        return instance;
    }

    /** The translation of a key, or the key itself when none exists. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    // Reads assets/<ns>/lang/en_us.json under every classpath folder.
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                File dir = new File(URLDecoder.decode(roots.nextElement().getPath(), StandardCharsets.UTF_8));
                for (File ns : dir.listFiles(File::isDirectory)) {
                    try (InputStream in = new File(ns, "lang/en_us.json").toURI().toURL().openStream()) {
                        read(in, map);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> into) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                into.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}

// Stand-in helper for Minecraft's data-pack loading (not a game class): finds data/<namespace>/<folder>/**.json on the classpath (folders and jars) and parses each with Gson, as the server's resource manager would.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;

public final class ClasspathData {
    private static final Logger LOGGER = LogUtils.getLogger();

    private ClasspathData() {
    }

    /**
     * Every data/<ns>/<folder>/<path>.json on the classpath, parsed, keyed by <ns>:<path>
     * (path without ".json"), sorted by id. The first file found for an id wins, as the
     * highest-priority pack would. Files that do not parse are logged and skipped.
     */
    public static Map<ResourceLocation, JsonElement> load(String folder) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>((a, b) -> a.toString().compareTo(b.toString()));
        for (Path root : roots()) {
            if (Files.isDirectory(root)) {
                scanDirectory(root.resolve("data"), folder, out);
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                scanJar(root, folder, out);
            }
        }
        return out;
    }

    // Classpath entries: java.class.path, the manifests' Class-Path of its jars (surefire's booter),
    // and the roots the context class loader serves "data" from.
    private static Set<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                addRoot(roots, Paths.get(entry).toAbsolutePath().normalize());
            }
        }
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = ClasspathData.class.getClassLoader();
            }
            Enumeration<URL> urls = loader.getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()).getParent().toAbsolutePath().normalize());
                } else if ("jar".equals(url.getProtocol())) {
                    String spec = url.getPath();
                    int bang = spec.indexOf("!/");
                    if (bang > 0) {
                        addRoot(roots, Paths.get(new URL(spec.substring(0, bang)).toURI()).toAbsolutePath().normalize());
                    }
                }
            }
        } catch (IOException | URISyntaxException | IllegalArgumentException e) {
            LOGGER.warn("Could not list classpath data roots: {}", e.toString());
        }
        return roots;
    }

    private static void addRoot(Set<Path> roots, Path path) {
        if (!roots.add(path) || !path.toString().endsWith(".jar") || !Files.isRegularFile(path)) {
            return;
        }
        try (JarFile jar = new JarFile(path.toFile())) {
            Manifest manifest = jar.getManifest();
            String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
            if (classPath == null) {
                return;
            }
            for (String part : classPath.trim().split("\\s+")) {
                try {
                    URL url = new URL(path.toUri().toURL(), part);
                    if ("file".equals(url.getProtocol())) {
                        addRoot(roots, Paths.get(url.toURI()).toAbsolutePath().normalize());
                    }
                } catch (IOException | URISyntaxException | IllegalArgumentException ignored) {
                    // An unreadable manifest entry is skipped; the JVM would skip it too.
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read jar {}: {}", path, e.toString());
        }
    }

    private static void scanDirectory(Path data, String folder, Map<ResourceLocation, JsonElement> out) {
        if (!Files.isDirectory(data)) {
            return;
        }
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.filter(Files::isDirectory).toList()) {
                Path base = ns.resolve(folder);
                if (!Files.isDirectory(base)) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(base)) {
                    for (Path file : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String rel = base.relativize(file).toString().replace(File.separatorChar, '/');
                        ResourceLocation id = ResourceLocation.m_135820_(ns.getFileName() + ":" + rel.substring(0, rel.length() - 5));
                        if (id != null && !out.containsKey(id)) {
                            try (InputStream in = Files.newInputStream(file)) {
                                parse(id, file.toString(), in, out);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not scan {}: {}", data, e.toString());
        }
    }

    private static void scanJar(Path jarPath, String folder, Map<ResourceLocation, JsonElement> out) {
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            List<JarEntry> matching = new ArrayList<>();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                // data/<ns>/<folder>/<path>.json
                String[] parts = name.split("/", 4);
                if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder) && name.endsWith(".json")) {
                    matching.add(entry);
                }
            }
            for (JarEntry entry : matching) {
                String[] parts = entry.getName().split("/", 4);
                ResourceLocation id = ResourceLocation.m_135820_(parts[1] + ":" + parts[3].substring(0, parts[3].length() - 5));
                if (id != null && !out.containsKey(id)) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        parse(id, jarPath + "!" + entry.getName(), in, out);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not scan {}: {}", jarPath, e.toString());
        }
    }

    private static void parse(ResourceLocation id, String where, InputStream in, Map<ResourceLocation, JsonElement> out) {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            out.put(id, JsonParser.parseReader(reader));
        } catch (Exception e) {
            LOGGER.error("Couldn't parse data file {} from {}: {}", id, where, e.toString());
        }
    }
}

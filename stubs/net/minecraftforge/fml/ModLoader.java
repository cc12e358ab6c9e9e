// Stand-in for Forge's mod loading (net.minecraftforge.fml.ModLoader, not Forge's code): finds the mod named
// in META-INF/mods.toml, builds its @Mod class with a fresh mod bus, registers its @Mod.EventBusSubscriber
// classes and posts the loading events in Forge's order.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    /** Packages of the game and Forge (this stand-in), which are not part of a mod file. */
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/");
    /** Vanilla holders that register their objects in static init; the mod's entries may refer to them. */
    private static final List<String> VANILLA_HOLDERS = List.of(
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items");

    private static IEventBus modBus;
    private static boolean loaded;

    /** The bus of the mod being (or last) loaded; null before loadMods(). */
    public static IEventBus modBus() {
        return modBus;
    }

    /** This process is the client and runs the integrated server, as single-player does. */
    public static Dist dist() {
        return Dist.CLIENT;
    }

    public static synchronized void loadMods() {
        // Loading happens once per process; later calls (another test, a second launcher call) find it done.
        if (loaded) return;
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                List<String> ids = readModIds(toml);
                List<Class<?>> classes = scanModFile(toml, loader);
                for (String id : ids) {
                    loadMod(id, classes);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes) {
        Class<?> modClass = null;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = c;
            }
        }
        IEventBus bus = new EventBus();
        modBus = bus;

        // The game's own objects exist before any mod is built (Minecraft's bootstrap).
        for (String holder : VANILLA_HOLDERS) {
            initialise(holder);
        }
        construct(modClass);
        registerSubscribers(modId, classes, bus);

        // Registries: blocks, then items, then every other registry a DeferredRegister targets.
        List<ResourceKey<? extends Registry<?>>> order = new ArrayList<>();
        order.add(Registries.f_256747_);
        order.add(Registries.ITEM);
        for (ResourceKey<? extends Registry<?>> key : DeferredRegister.targetedRegistries()) {
            if (!order.contains(key)) order.add(key);
        }
        for (ResourceKey<? extends Registry<?>> key : order) {
            bus.post(new RegisterEvent(key));
        }

        bus.post(new EntityAttributeCreationEvent());
        bus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        bus.post(setup);
        setup.runEnqueuedWork();

        if (dist() == Dist.CLIENT) {
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            bus.post(new EntityRenderersEvent.RegisterRenderers());
            bus.post(new RegisterKeyMappingsEvent());
            bus.post(new RegisterDimensionSpecialEffectsEvent());
        }
    }

    private static void construct(Class<?> modClass) {
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each subscriber class goes on its bus, if its dists include this one and its modid is this mod's. */
    private static void registerSubscribers(String modId, List<Class<?>> classes, IEventBus bus) {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(dist())) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    private static void initialise(String className) {
        try {
            Class.forName(className, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The modId of each [[mods]] table. */
    private static List<String> readModIds(URL toml) throws IOException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            boolean inMods = false;
            String line;
            while ((line = reader.readLine()) != null) {
                String t = line.trim();
                if (t.startsWith("[")) {
                    inMods = t.equals("[[mods]]");
                    continue;
                }
                Matcher m = MOD_ID.matcher(line);
                if (inMods && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    /** Loads (without initialising) every class of the folder that holds this mods.toml (Maven's target/classes). */
    private static List<Class<?>> scanModFile(URL toml, ClassLoader loader) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        listFolder(Path.of(toUri(toml)).getParent().getParent(), names);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("-") || isHost(name)) continue;
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that cannot be loaded carries no annotation we could read; Forge skips it too.
            }
        }
        return classes;
    }

    private static void listFolder(Path root, Set<String> names) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(Files::isRegularFile)
                    .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
        }
    }

    private static boolean isHost(String path) {
        for (String p : HOST_PACKAGES) {
            if (path.startsWith(p)) return true;
        }
        return false;
    }

    private static java.net.URI toUri(URL url) {
        try {
            return url.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}

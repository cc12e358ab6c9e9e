// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (not the game's code): the integrated server: reads the world-generation data from the classpath, makes one level per dimension, ticks them and hands out the server's managers.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import org.slf4j.Logger;

import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceKey<Level> OVERWORLD =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));

    private final long seed;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private boolean running = true;
    private int tickCount;
    private PlayerList playerList;
    private Commands commands;
    private RecipeManager recipeManager;
    private LootDataManager lootData;
    private ServerAdvancementManager advancements;

    public MinecraftServer(long seed) {
        this.seed = seed;
    }

    // ---- levels --------------------------------------------------------------------------

    /** Makes the overworld and one level per data/<ns>/dimension/<path>.json on the classpath. */
    public void startLevels() {
        // Touching Blocks registers the vanilla blocks before any JSON names them.
        Block air = Blocks.f_50016_;
        loadDimensionTypes();
        loadStructures();
        Map<ResourceLocation, JsonElement> sets = worldgen("structure_set");

        List<BlockState> overworldLayers = new ArrayList<>();
        overworldLayers.add(Blocks.BEDROCK.m_49966_());
        for (int y = -63; y <= 63; y++) overworldLayers.add(Blocks.f_50069_.m_49966_());
        DimensionType overworldType = DimensionType.OVERWORLD;
        // The overworld has no data here: plain layers, no structures or features.
        addLevel(OVERWORLD, overworldType, new ChunkGenerator(overworldLayers, List.of(), List.of(), seed));

        for (Map.Entry<ResourceLocation, JsonElement> entry : ClasspathData.load("dimension").entrySet()) {
            // A flat generator: its layers bottom up, one biome.
            JsonObject json = entry.getValue().getAsJsonObject();
            DimensionType type = BuiltInRegistries.registry(Registries.f_256787_)
                    .m_7745_(new ResourceLocation(json.get("type").getAsString()));
            // The generator's type field is not read: every dimension's settings are taken as a
            // flat generator's, where the game decodes the generator by its type.
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            List<BlockState> layers = new ArrayList<>();
            for (JsonElement layer : settings.getAsJsonArray("layers")) {
                JsonObject l = layer.getAsJsonObject();
                Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(l.get("block").getAsString()));
                for (int i = l.get("height").getAsInt(); i > 0; i--) layers.add(block.m_49966_());
            }
            ResourceLocation biome = new ResourceLocation(settings.get("biome").getAsString());
            // Every structure set whose structures allow the biome applies (structure_overrides is not read).
            addLevel(ResourceKey.m_135785_(Registries.f_256858_, entry.getKey()), type,
                    new ChunkGenerator(layers, structureSets(sets, biome), features(biome), seed));
        }
        LOGGER.info("Levels: {}", levels.keySet());
    }

    private void addLevel(ResourceKey<Level> key, DimensionType type, ChunkGenerator generator) {
        levels.put(key, new ServerLevel(this, key, type, generator, seed));
    }

    private static void loadDimensionTypes() {
        MappedRegistry<DimensionType> registry = BuiltInRegistries.registry(Registries.f_256787_);
        registry.register(new ResourceLocation("minecraft", "overworld"), DimensionType.OVERWORLD);
        for (Map.Entry<ResourceLocation, JsonElement> entry : ClasspathData.load("dimension_type").entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            // Only min_y, height and effects are read; the game's dimension type also carries
            // fields such as logical_height and ambient_light, which are dropped here.
            registry.register(entry.getKey(), new DimensionType(json.get("min_y").getAsInt(), json.get("height").getAsInt(),
                    new ResourceLocation(json.get("effects").getAsString())));
        }
    }

    /** Decodes each data/<ns>/worldgen/structure JSON with its structure type's codec into the structure registry. */
    private static void loadStructures() {
        MappedRegistry<Structure> registry = BuiltInRegistries.registry(Registries.f_256944_);
        MappedRegistry<StructureType<?>> types = BuiltInRegistries.registry(Registries.f_256938_);
        for (Map.Entry<ResourceLocation, JsonElement> entry : worldgen("structure").entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            Codec<? extends Structure> codec = types.m_7745_(new ResourceLocation(json.get("type").getAsString())).codec();
            registry.register(entry.getKey(), codec.decode(json));
        }
    }

    /** The structure sets whose structures may generate in the biome. */
    private static List<ChunkGenerator.StructureSet> structureSets(Map<ResourceLocation, JsonElement> sets, ResourceLocation biome) {
        MappedRegistry<Structure> registry = BuiltInRegistries.registry(Registries.f_256944_);
        List<ChunkGenerator.StructureSet> out = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : sets.entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            List<ChunkGenerator.StructureSet.Entry> entries = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("structures")) {
                JsonObject s = e.getAsJsonObject();
                ResourceLocation id = new ResourceLocation(s.get("structure").getAsString());
                var holder = registry.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id)).get();
                // Takes the structure's biomes as one biome id; the game also allows a tag or a
                // list there, and a tag such as #ns:id never matches here.
                if (!new ResourceLocation(holder.m_203334_().settings().biomes()).equals(biome)) continue;
                entries.add(new ChunkGenerator.StructureSet.Entry(holder, s.get("weight").getAsInt()));
            }
            if (entries.isEmpty()) continue;
            // Only spacing, separation, salt and exclusion_zone are read; other placement fields
            // the game applies, such as the placement type and frequency, are ignored.
            JsonObject placement = json.getAsJsonObject("placement");
            int spacing = placement.get("spacing").getAsInt();
            int separation = placement.get("separation").getAsInt();
            long salt = placement.get("salt").getAsLong();
            ResourceLocation exclusion = null;
            int exclusionChunks = 0;
            if (placement.has("exclusion_zone")) {
                JsonObject zone = placement.getAsJsonObject("exclusion_zone");
                exclusion = new ResourceLocation(zone.get("other_set").getAsString());
                exclusionChunks = zone.get("chunk_count").getAsInt();
            }
            out.add(new ChunkGenerator.StructureSet(entry.getKey(), entries, spacing, separation, salt, exclusion, exclusionChunks));
        }
        return out;
    }

    /** The biome's placed features, in its step order, from data/<ns>/worldgen/{biome,placed_feature,configured_feature}. */
    private static List<ChunkGenerator.PlacedFeature> features(ResourceLocation biome) {
        List<ChunkGenerator.PlacedFeature> out = new ArrayList<>();
        JsonElement biomeJson = worldgen("biome").get(biome);
        Map<ResourceLocation, JsonElement> placed = worldgen("placed_feature");
        Map<ResourceLocation, JsonElement> configured = worldgen("configured_feature");
        MappedRegistry<Feature<?>> featureRegistry = BuiltInRegistries.registry(Registries.key("worldgen/feature"));
        for (JsonElement step : biomeJson.getAsJsonObject().getAsJsonArray("features")) {
            for (JsonElement idJson : step.getAsJsonArray()) {
                ResourceLocation id = new ResourceLocation(idJson.getAsString());
                JsonObject p = placed.get(id).getAsJsonObject();
                JsonObject conf = configured.get(new ResourceLocation(p.get("feature").getAsString())).getAsJsonObject();
                Feature<?> feature = featureRegistry.m_7745_(new ResourceLocation(conf.get("type").getAsString()));
                FeatureConfiguration config = feature.configCodec().decode(conf.get("config"));
                out.add(new ChunkGenerator.PlacedFeature(id, feature, config, p.getAsJsonArray("placement")));
            }
        }
        return out;
    }

    /** data/<ns>/worldgen/<kind>/<path>.json keyed <ns>:<path>. */
    private static Map<ResourceLocation, JsonElement> worldgen(String kind) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        ClasspathData.load("worldgen").forEach((id, json) -> {
            String path = id.m_135815_();
            if (path.startsWith(kind + "/")) {
                out.put(new ResourceLocation(id.toString().substring(0, id.toString().indexOf(':')), path.substring(kind.length() + 1)), json);
            }
        });
        return out;
    }

    public ServerLevel m_129783_() {
        return levels.get(OVERWORLD);
    }

    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    // ---- running -------------------------------------------------------------------------

    /** One server tick: START event, every level, END event. */
    public void tickServer() {
        // Only the levels tick between the two events; the game's server tick also runs players,
        // connections, functions and autosaves, none of which happens here.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        tickCount++;
    }

    public int m_129921_() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }

    public void m_7570_(boolean waitForShutdown) {
        // The argument is ignored: this only clears the running flag, whereas the game waits for
        // the server thread to finish when it is true.
        running = false;
    }

    // ---- managers ------------------------------------------------------------------------

    public RegistryAccess.Frozen m_206579_() {
        return RegistryAccess.BUILT_IN;
    }

    public PlayerList m_6846_() {
        if (playerList == null) playerList = new PlayerList(this);
        return playerList;
    }

    public Commands m_129892_() {
        if (commands == null) commands = new Commands();
        return commands;
    }

    public RecipeManager m_129894_() {
        if (recipeManager == null) recipeManager = new RecipeManager();
        return recipeManager;
    }

    public LootDataManager m_278653_() {
        if (lootData == null) lootData = new LootDataManager();
        return lootData;
    }

    public ServerAdvancementManager m_129889_() {
        if (advancements == null) advancements = new ServerAdvancementManager();
        return advancements;
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator (not the game's code): flat layered terrain, structure placement on a seeded spread grid (the same grid for locating and for generating), and the biome's placed features.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkGenerator {
    /** How many chunks away a start may lie and still reach into a chunk. */
    public static final int STRUCTURE_REACH = 8;

    private final List<BlockState> layers;
    private final List<StructureSet> structureSets;
    private final List<PlacedFeature> features;
    private final long seed;
    private final RandomState randomState;

    public ChunkGenerator(List<BlockState> layers, List<StructureSet> structureSets, List<PlacedFeature> features, long seed) {
        this.layers = List.copyOf(layers);
        this.structureSets = List.copyOf(structureSets);
        this.features = List.copyOf(features);
        this.seed = seed;
        this.randomState = new RandomState();
    }

    // ---- terrain ---------------------------------------------------------------------------

    /** Lays the flat layers, bottom layer at the chunk's minimum y. */
    public void fillTerrain(ChunkAccess chunk) {
        int y = chunk.m_141937_();
        for (BlockState layer : layers) {
            if (y >= chunk.m_151558_()) break;
            if (!layer.m_60795_()) chunk.fillLayer(y, layer);
            y++;
        }
    }

    /** The y of the top layer that counts for the heightmap (one below the minimum if none does). */
    public int m_223235_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        // This returns the top matching layer's own y, one below Minecraft's flat generator, which
        // gives the first y above it; with no match Minecraft gives the minimum y instead of one
        // below it.
        for (int i = Math.min(layers.size(), height.m_151558_() - height.m_141937_()) - 1; i >= 0; i--) {
            if (type.isOpaque(layers.get(i))) return height.m_141937_() + i;
        }
        return height.m_141937_() - 1;
    }

    // ---- structure placement ---------------------------------------------------------------

    /** The chunk of the grid cell containing (chunkX, chunkZ) where the set may start a structure. */
    public ChunkPos candidateChunk(StructureSet set, int chunkX, int chunkZ) {
        int cellX = Math.floorDiv(chunkX, set.spacing());
        int cellZ = Math.floorDiv(chunkZ, set.spacing());
        WorldgenRandom random = WorldgenRandom.forChunk(seed, cellX, cellZ, set.salt());
        int range = Math.max(1, set.spacing() - set.separation());
        return new ChunkPos(cellX * set.spacing() + random.m_188503_(range), cellZ * set.spacing() + random.m_188503_(range));
    }

    /** Whether the set's placement (grid, exclusion zone) puts a start in this chunk. */
    public boolean isStructureChunk(StructureSet set, int chunkX, int chunkZ) {
        ChunkPos candidate = candidateChunk(set, chunkX, chunkZ);
        if (candidate.f_45578_ != chunkX || candidate.f_45579_ != chunkZ) return false;
        if (set.exclusionSet() != null) {
            for (StructureSet other : structureSets) {
                if (!other.id().equals(set.exclusionSet())) continue;
                int r = set.exclusionChunks();
                for (int x = chunkX - r; x <= chunkX + r; x++) {
                    for (int z = chunkZ - r; z <= chunkZ + r; z++) {
                        ChunkPos c = candidateChunk(other, x, z);
                        if (c.f_45578_ == x && c.f_45579_ == z) return false;
                    }
                }
            }
        }
        return true;
    }

    /** Computes and stores the structure starts whose placement falls on this chunk. */
    public void createStructures(ServerLevel level, ChunkAccess chunk) {
        ChunkPos pos = chunk.getPos();
        for (StructureSet set : structureSets) {
            if (!isStructureChunk(set, pos.f_45578_, pos.f_45579_)) continue;
            WorldgenRandom pick = WorldgenRandom.forChunk(seed, pos.f_45578_, pos.f_45579_, set.salt() + 2L);
            // Only one weighted pick is tried here; Minecraft, when the picked structure does not
            // generate, drops it from the list and rolls again among the rest.
            Structure structure = pickWeighted(set, pick);
            if (chunk.getStartForStructure(structure) != null) continue;
            Structure.GenerationContext context = new Structure.GenerationContext(this, randomState,
                    WorldgenRandom.forChunk(seed, pos.f_45578_, pos.f_45579_, 0L), pos, level);
            StructureStart start = structure.generate(context);
            chunk.setStartForStructure(structure, start);
        }
    }

    private static Structure pickWeighted(StructureSet set, WorldgenRandom random) {
        int total = 0;
        for (StructureSet.Entry e : set.structures()) total += e.weight();
        int roll = random.m_188503_(total);
        for (StructureSet.Entry e : set.structures()) {
            roll -= e.weight();
            if (roll < 0) return e.structure().m_203334_();
        }
        return null;
    }

    /**
     * The nearest start of one of the structures, searching the placement grid ring by ring out to
     * {@code radius} cells around {@code pos}; gives the start chunk's corner (y 0) and the structure.
     */
    @Nullable
    public Pair<BlockPos, Holder<Structure>> m_223037_(ServerLevel level, HolderSet<Structure> structures,
                                                       BlockPos pos, int radius, boolean skipKnown) {
        // skipKnown is not read here; Minecraft uses it to pass over starts already referenced too
        // many times and to add a reference to the one it returns.
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestDistance = Double.MAX_VALUE;
        int originX = pos.m_123341_() >> 4;
        int originZ = pos.m_123343_() >> 4;
        for (StructureSet set : structureSets) {
            List<Holder<Structure>> wanted = new ArrayList<>();
            for (Holder<Structure> holder : structures) {
                for (StructureSet.Entry e : set.structures()) {
                    if (e.structure().m_203334_() == holder.m_203334_()) wanted.add(holder);
                }
            }
            if (wanted.isEmpty()) continue;
            int cellX = Math.floorDiv(originX, set.spacing());
            int cellZ = Math.floorDiv(originZ, set.spacing());
            for (int ring = 0; ring <= radius; ring++) {
                boolean foundInRing = false;
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                        ChunkPos candidate = candidateChunk(set, (cellX + dx) * set.spacing(), (cellZ + dz) * set.spacing());
                        if (!isStructureChunk(set, candidate.f_45578_, candidate.f_45579_)) continue;
                        ChunkAccess chunk = level.m_46819_(candidate.f_45578_, candidate.f_45579_, ChunkStatus.f_62315_);
                        for (Holder<Structure> holder : wanted) {
                            StructureStart start = chunk.getStartForStructure(holder.m_203334_());
                            if (start == null || !start.m_73603_()) continue;
                            BlockPos corner = new BlockPos(candidate.getMinBlockX(), 0, candidate.getMinBlockZ());
                            double ddx = corner.m_123341_() - pos.m_123341_();
                            double ddz = corner.m_123343_() - pos.m_123343_();
                            double distance = ddx * ddx + ddz * ddz;
                            if (distance < bestDistance) {
                                bestDistance = distance;
                                best = Pair.of(corner, holder);
                            }
                            foundInRing = true;
                        }
                    }
                }
                if (foundInRing) break;
            }
        }
        return best;
    }

    // ---- decoration ------------------------------------------------------------------------

    /** Places the structure pieces reaching into the chunk, then the biome's features. */
    public void decorate(ServerLevel level, ChunkAccess chunk) {
        ChunkPos pos = chunk.getPos();
        BoundingBox chunkBox = new BoundingBox(pos.getMinBlockX(), level.m_141937_(), pos.getMinBlockZ(),
                pos.getMaxBlockX(), level.m_151558_() - 1, pos.getMaxBlockZ());
        for (int x = pos.f_45578_ - STRUCTURE_REACH; x <= pos.f_45578_ + STRUCTURE_REACH; x++) {
            for (int z = pos.f_45579_ - STRUCTURE_REACH; z <= pos.f_45579_ + STRUCTURE_REACH; z++) {
                ChunkAccess other = level.m_7726_().getChunk(x, z, ChunkStatus.f_62315_);
                for (StructureStart start : List.copyOf(other.getAllStarts().values())) {
                    if (!start.m_73603_() || !start.m_73601_().intersects(chunkBox)) continue;
                    WorldgenRandom random = WorldgenRandom.forChunk(seed, pos.f_45578_, pos.f_45579_, 7L);
                    start.placeInChunk(level, level.m_215010_(), this, random, chunkBox, pos);
                }
            }
        }
        int index = 0;
        for (PlacedFeature feature : features) {
            WorldgenRandom random = WorldgenRandom.forChunk(seed, pos.f_45578_, pos.f_45579_, 1000L + index++);
            feature.place(level, this, random, new BlockPos(pos.getMinBlockX(), 0, pos.getMinBlockZ()));
        }
    }

    // ---- data ------------------------------------------------------------------------------

    /** A structure set: its weighted structures and a random-spread placement. */
    public record StructureSet(ResourceLocation id, List<Entry> structures, int spacing, int separation, long salt,
                               @Nullable ResourceLocation exclusionSet, int exclusionChunks) {
        public record Entry(Holder<Structure> structure, int weight) {
        }
    }

    /** A placed feature: the feature, its decoded configuration and its placement modifiers. */
    public record PlacedFeature(ResourceLocation id, Feature<?> feature, FeatureConfiguration config, JsonArray placement) {
        /** Runs the placement modifiers from the chunk corner and places the feature at each position. */
        public void place(ServerLevel level, ChunkGenerator generator, WorldgenRandom random, BlockPos corner) {
            List<BlockPos> positions = new ArrayList<>(List.of(corner));
            for (JsonElement element : placement) {
                JsonObject modifier = element.getAsJsonObject();
                String type = modifier.get("type").getAsString();
                List<BlockPos> next = new ArrayList<>();
                for (BlockPos p : positions) {
                    // Any other type, such as minecraft:count, passes each position through once
                    // here, where Minecraft's count modifier yields several positions.
                    switch (type) {
                        case "minecraft:rarity_filter" -> {
                            if (random.m_188503_(modifier.get("chance").getAsInt()) == 0) next.add(p);
                        }
                        case "minecraft:in_square" -> next.add(p.m_7918_(random.m_188503_(16), 0, random.m_188503_(16)));
                        case "minecraft:heightmap" -> {
                            Heightmap.Types heightmap = Heightmap.Types.valueOf(modifier.get("heightmap").getAsString());
                            int y = level.m_6924_(heightmap, p.m_123341_(), p.m_123343_());
                            if (y > level.m_141937_()) next.add(new BlockPos(p.m_123341_(), y, p.m_123343_()));
                        }
                        // The level has one biome, so the biome filter keeps everything.
                        default -> next.add(p);
                    }
                }
                positions = next;
            }
            for (BlockPos p : positions) {
                placeOne(level, random, p);
            }
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void placeOne(ServerLevel level, WorldgenRandom random, BlockPos p) {
            ((Feature) feature).m_142674_(new FeaturePlaceContext(level, random, p));
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure (not the game's code): a structure definition; finds its generation point in a chunk and builds the start's pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public StructureSettings settings() {
        return settings;
    }

    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public abstract StructureType<?> m_213658_();

    /** The common settings of every structure JSON: biomes, step, spawn overrides, terrain adaptation. */
    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return RecordCodecBuilder.reading(StructureSettings::fromJson);
    }

    /** A stub at the chunk's middle column, at the top occupied block of the heightmap there. */
    protected static Optional<GenerationStub> m_226585_(GenerationContext context, Heightmap.Types heightmap,
                                                        Consumer<StructurePiecesBuilder> generator) {
        ChunkPos chunk = context.f_226628_();
        int x = chunk.m_151390_();
        int z = chunk.m_151393_();
        int y = context.f_226622_().m_223235_(x, z, heightmap, context.f_226629_(), context.f_226624_());
        return Optional.of(new GenerationStub(new BlockPos(x, y, z), generator));
    }

    /** Builds this structure's start for a chunk, or the invalid start when it finds no place or no pieces. */
    public StructureStart generate(GenerationContext context) {
        Optional<GenerationStub> stub = m_214086_(context);
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        if (builder.isEmpty()) return StructureStart.INVALID_START;
        return new StructureStart(builder.build());
    }

    /** The settings part of a structure's JSON (kept as read). */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {
        public static StructureSettings fromJson(JsonObject json) {
            return new StructureSettings(text(json, "biomes", ""), text(json, "step", "surface_structures"),
                    text(json, "terrain_adaptation", "none"));
        }

        private static String text(JsonObject json, String key, String fallback) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
        }
    }

    /** Where a structure starts and how its pieces are made. */
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }

    /** What a structure may consult when it looks for its place in a chunk. */
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator f_226622_, RandomState f_226624_,
                                    WorldgenRandom f_226626_, long seed, ChunkPos f_226628_,
                                    LevelHeightAccessor f_226629_) {
    }
}

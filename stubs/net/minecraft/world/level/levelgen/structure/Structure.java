// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure (not the game's code): a structure definition; finds its generation point in a chunk and builds the start's pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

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

    /** A stub whose pieces the generator makes (the pieces place themselves). */
    protected static Optional<GenerationStub> m_226585_(GenerationContext context, Heightmap.Types heightmap,
                                                        Consumer<StructurePiecesBuilder> generator) {
        return Optional.of(new GenerationStub(generator));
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

    /** The settings part of a structure's JSON: the biomes it may start in (the rest is not used here). */
    public record StructureSettings(String biomes) {
        public static StructureSettings fromJson(JsonObject json) {
            return new StructureSettings(json.get("biomes").getAsString());
        }
    }

    /** How a structure's pieces are made. */
    public record GenerationStub(Consumer<StructurePiecesBuilder> generator) {
    }

    /** What a structure may consult when it looks for its place in a chunk. */
    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, WorldgenRandom f_226626_,
                                    ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }
}

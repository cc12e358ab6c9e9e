/*
 * Generates a camp as one piece: at a surface heightmap point it rolls a random rotation and a
 * parameter set, then anchors a CrestPiece at the surface height of the chunk centre. Everything
 * later placement needs is stored in that piece.
 */
package com.cyvira.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.cyvira.registry.ModStructures;

import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

import org.jetbrains.annotations.NotNull;

/**
 * The structure that puts a camp on the ground.
 *
 * <p>Rotation and the plan parameters are rolled here and stored in the
 * {@link CrestPiece}.</p>
 */
public class CrestStructure extends Structure {

    /**
     * Decodes only the shared structure settings; this structure adds no fields of its own.
     */
    public static final Codec<CrestStructure> CODEC = RecordCodecBuilder
            .create(instance -> instance.group(m_226567_(instance)).apply(instance, CrestStructure::new));

    public CrestStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public @NotNull Optional<GenerationStub> m_214086_(@NotNull GenerationContext context) {
        return m_226585_(context, Heightmap.Types.WORLD_SURFACE_WG, builder -> {
            RandomSource random = context.f_226626_();
            Rotation rotation = Rotation.m_221990_(random);

            // One column at the chunk centre decides the floor for the whole camp.
            BlockPos anchor = context.f_226628_().m_151394_(context.f_226622_().m_223235_(
                    context.f_226628_().m_151390_(), context.f_226628_().m_151393_(),
                    Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(), context.f_226624_()));

            // Parameters draw from a java.util.Random seeded by one long from the generation
            // random, so the same context random always yields the same camp shape.
            CrestPlan.Params params = CrestPlan.Params.roll(new Random(random.m_188505_()));
            builder.m_142679_(new CrestPiece(anchor, rotation, params));
        });
    }

    /**
     * Returns the type registered for this structure in ModStructures.
     */
    @Override
    public @NotNull StructureType<?> m_213658_() {
        return ModStructures.CREST.get();
    }
}

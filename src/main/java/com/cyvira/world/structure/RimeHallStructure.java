/*
 * Builds one RimeHallPiece per placement, so the whole hall is carved by that single piece. Its
 * origin comes from a height query at the chunk's middle column, and its rotation and seed both
 * come from the generation context's random.
 */
package com.cyvira.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.cyvira.registry.ModStructures;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

import org.jetbrains.annotations.NotNull;

/**
 * The Rime Hall: one piece anchored at the surface height of the chunk's middle,
 * rotated at random, carved and filled when its chunks generate.
 */
public class RimeHallStructure extends Structure {

    /**
     * The codec carries only the shared structure settings, so this structure adds no fields of
     * its own.
     */
    public static final Codec<RimeHallStructure> CODEC =
            RecordCodecBuilder.create(i -> i.group(m_226567_(i)).apply(i, RimeHallStructure::new));

    public RimeHallStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    @NotNull
    public Optional<GenerationStub> m_214086_(@NotNull GenerationContext context) {
        return m_226585_(context, Heightmap.Types.WORLD_SURFACE_WG, builder -> {
            RandomSource random = context.f_226626_();
            Rotation rotation = Rotation.m_221990_(random);
            // Y comes from the surface heightmap, so the facade stands on the ground, and the
            // piece's box then reaches 34 blocks below and 14 above it.
            BlockPos anchor = context.f_226628_().m_151394_(
                    context.f_226622_().m_223235_(
                            context.f_226628_().m_151390_(), context.f_226628_().m_151393_(),
                            Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_(),
                            context.f_226624_()));

            // The piece recreates its own random from this seed, so loot and spire shapes don't
            // depend on chunk order.
            builder.m_142679_(new RimeHallPiece(anchor, rotation, random.m_188505_()));
        });
    }

    @Override
    @NotNull
    public StructureType<?> m_213658_() {
        return ModStructures.RIME_HALL.get();
    }
}

package com.cyvira.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/**
 * Keeps natural monsters out of Wanderer's Rift <em>structures</em>: any <b>natural</b> spawn
 * inside the Rime Hall or a crest is quietly refused.
 */
public final class HallSpawnGuard {

    private static final ResourceKey<Structure> RIME_HALL = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("cyvira", "rime_hall"));
    private static final ResourceKey<Structure> CREST = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("cyvira", "crest"));

    private HallSpawnGuard() {}

    /** @return {@code true} if a {@linkplain MobSpawnType#NATURAL natural} spawn here should be cancelled. */
    public static boolean refuses(LevelAccessor level, BlockPos pos, MobSpawnType reason) {
        // Only NATURAL spawns are refused. Every other spawn type, such as spawners or commands,
        // always passes.
        if (reason != MobSpawnType.NATURAL) return false;
        // Structure lookups need a ServerLevel. Any other LevelAccessor is allowed to spawn.
        if (level instanceof ServerLevel serverLevel) {
            return insideHall(serverLevel, pos) || insideCrest(serverLevel, pos);
        }
        return false;
    }

    /** @return {@code true} if {@code pos} lies inside a crest structure. */
    public static boolean insideCrest(ServerLevel level, BlockPos pos) {
        return inside(level, pos, CREST);
    }

    private static boolean inside(ServerLevel level, BlockPos pos, ResourceKey<Structure> key) {
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_6246_(key);
        // If the key is absent from the structure registry, no position counts as inside, so
        // nothing is refused for that structure.
        if (structure == null) return false;
        StructureStart start = level.m_215010_().m_220494_(pos, structure);
        return start != null && start.m_73603_();
    }

    /**
     * This uses the same lookup as inside(). If the test changes, keep the two in step.
     */
    public static boolean insideHall(ServerLevel level, BlockPos pos) {
        var registry = level.m_9598_().m_175515_(Registries.f_256944_);
        Structure structure = registry.m_6246_(RIME_HALL);
        if (structure == null) return false;
        StructureStart start = level.m_215010_().m_220494_(pos, structure);
        return start != null && start.m_73603_();
    }
}

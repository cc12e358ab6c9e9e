package com.cyvira.world.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * A roughly circular pool of open water carved into the surface: deepest at the centre, with two
 * blocks of air cleared above each column and a mixed floor block below the water.
 */
public class GlowingPolynyaFeature extends Feature<NoneFeatureConfiguration> {

    // Radius of the carved pool, in blocks.
    private static final int MIN_RADIUS = 4;
    /**
     * Radius is 4–7 and depth is 3–5 blocks; the random part runs from 0 to one less than the
     * variance.
     */
    private static final int RADIUS_VARIANCE = 4;
    // Depth of the water, in blocks below the surface.
    private static final int MIN_DEPTH = 3;
    private static final int DEPTH_VARIANCE = 3;

    public GlowingPolynyaFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        final WorldGenLevel level = context.m_159774_();
        final RandomSource random = context.m_225041_();

        // Find the surface at the chosen column, scanning down from the placement origin.
        BlockPos.MutableBlockPos surface = context.m_159777_().m_122032_();
        // The scan stops on the first non-air block. Reaching six above the level's minimum height
        // counts as no surface, and the pool is skipped.
        while (level.m_46859_(surface) && surface.m_123342_() > level.m_141937_() + 6) {
            surface.m_122173_(Direction.DOWN);
        }
        int surfaceY = surface.m_123342_();
        if (surfaceY <= level.m_141937_() + 6) return false;

        int radius = MIN_RADIUS + random.m_188503_(RADIUS_VARIANCE);
        int depth = MIN_DEPTH + random.m_188503_(DEPTH_VARIANCE);

        // Never carve through a worked structure.
        if (WorldgenGuards.touchesWorked(level, surface, radius + 1, depth + 2, 3)) return false;

        boolean placedAny = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                int distSq = dx * dx + dz * dz;
                // The footprint is circular: with radius 4, (4,0) is inside but (3,3), at 18 > 16,
                // is not.
                if (distSq > radius * radius) continue;

                // Deeper toward the middle, shallower at the rim — tapers the shoreline off gently.
                double t = Math.sqrt(distSq) / radius;
                // Example with depth 5 and radius 6: the centre is 5 deep, distance 3 gives
                // round(2.5) = 3, and the rim rounds to 0 and is raised to 1, so every column
                // holds water.
                int localDepth = Math.max(1, (int) Math.round(depth * (1.0D - t)));

                // Every column uses surfaceY from the origin column, so the pool lies level even
                // where the ground around it is higher or lower.
                BlockPos surfacePos = new BlockPos(
                        context.m_159777_().m_123341_() + dx, surfaceY, context.m_159777_().m_123343_() + dz);

                // Two blocks of air above the surface.
                m_5974_(level, surfacePos.m_6630_(1), Blocks.f_50016_.m_49966_()); // AIR
                m_5974_(level, surfacePos.m_6630_(2), Blocks.f_50016_.m_49966_());

                // Water down to localDepth.
                for (int y = 0; y < localDepth; y++) {
                    // y = 0 is the surface block itself, so water replaces the ground there.
                    m_5974_(level, surfacePos.m_6625_(y), Blocks.f_49990_.m_49966_()); // WATER
                }
                // Floor block below the water.
                m_5974_(level, surfacePos.m_6625_(localDepth), floorState(random));

                placedAny = true;
            }
        }
        // The radius is at least 4 and the centre column always passes the circle test, so
        // reaching this point returns true.
        return placedAny;
    }

    private static BlockState floorState(RandomSource random) {
        // A small mix so the pool's floor doesn't read as one flat color from above.
        int roll = random.m_188503_(10);
        // Weights are 2 in 10, 2 in 10, and 6 in 10 for the last block.
        if (roll < 2) return Blocks.f_50386_.m_49966_();
        if (roll < 4) return Blocks.f_50203_.m_49966_();
        return Blocks.f_50568_.m_49966_();
    }
}

package com.cyvira.world.feature;

import com.mojang.serialization.Codec;
import com.cyvira.registry.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * A tapered, slightly leaning spire of riven ice: a trunk plus a few steeper stems, a rimestone
 * root, a frostlight crown, frost-crystal veins, and a few low splinters at the base.
 */
public class IceSpireFeature extends Feature<NoneFeatureConfiguration> {

    /**
     * Spire height is 20–34 blocks (MIN_HEIGHT plus 0–14).
     */
    public static final int MIN_HEIGHT = 20;
    public static final int HEIGHT_VARIANCE = 15;

    /**
     * The root fills y = -2 and y = -1 below the ground block.
     */
    private static final int ROOT_DEPTH = 2;

    public IceSpireFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        final WorldGenLevel level = context.m_159774_();
        final RandomSource random = context.m_225041_();

        // Settle onto the surface below the origin.
        BlockPos.MutableBlockPos ground = context.m_159777_().m_122032_();
        while (level.m_46859_(ground) && ground.m_123342_() > level.m_141937_() + 4) {
            ground.m_122173_(Direction.DOWN);
        }
        // As in the polynya, reaching four above the level's minimum height means no ground was
        // found.
        if (ground.m_123342_() <= level.m_141937_() + 4) return false;

        // Don't grow out of fluid.
        if (!level.m_6425_(ground).m_76178_()) return false;

        // Clearance wide enough for the leaning stems, not just the trunk.
        if (WorldgenGuards.touchesWorked(level, ground, 7, 3, 10)) return false;

        int height = MIN_HEIGHT + random.m_188503_(HEIGHT_VARIANCE);
        if (ground.m_123342_() + height >= level.m_151558_() - 1) {
            return false; // don't spear the build limit
        }
        // A null box places the whole spire without clipping.
        build(level, ground.m_7949_(), random, height, null);
        return true;
    }

    /**
     * Build the spire with its trunk at {@code origin}, where {@code origin.y} is the ground
     * surface; the rimestone root fills two blocks below it. Every block goes through
     * {@link #setIfInside}: when {@code box} is non-null only cells inside it are written, and when
     * {@code box} is null the whole spire is placed.
     */
    public static void build(LevelAccessor level, BlockPos origin, RandomSource random, int height,
                             @Nullable BoundingBox box) {
        // Rimestone root: two layers below, a wider lip on the surface.
        float rootRadius = 3.1F + random.m_188501_() * 1.1F; // 3.1–4.2
        // The root goes first and overwrites, so the surface lip is laid before the
        // non-overwriting trunk and stems are drawn.
        root(level, origin, random, rootRadius, box);

        // The trunk: its radius, a tilt off vertical and a compass azimuth for the lean.
        float trunkRadius = 2.1F + random.m_188501_() * 0.5F;
        // The trunk leans 0–6 degrees toward a random compass direction.
        float tilt = random.m_188501_() * 6.0F;
        float azimuth = random.m_188501_() * 360.0F;
        BlockPos trunkTop = shard(level, origin, random, height, trunkRadius, tilt, azimuth, BlockPos.f_121853_,
                box);

        // STEMS: bases around a ring offset from the trunk, angles spread evenly with jitter, each
        // shorter, thinner and leaning more steeply than the trunk.
        int stems = 3 + random.m_188503_(3); // 3–5; stems are indices 1..stems-1
        float fan = random.m_188501_() * 360.0F;
        for (int i = 1; i < stems; i++) {
            // Angles step 360/(stems-1) from a random start, with ±22 degrees of jitter. With
            // stems = 3, the two stems sit about 180 degrees apart.
            float stemAzimuth = fan + 360.0F * i / (stems - 1) + (random.m_188501_() - 0.5F) * 44.0F;
            // Stem bases sit 1.2–3.1 blocks from the trunk axis, at ground level.
            float offset = 1.2F + random.m_188501_() * 1.9F;
            double rad = Math.toRadians(stemAzimuth);
            BlockPos stemBase = new BlockPos(
                    Mth.m_14107_(Math.cos(rad) * offset + 0.5D), 0, Mth.m_14107_(Math.sin(rad) * offset + 0.5D));
            // Stems reach 45–80% of trunk height; for height 20 that is 9 to 16 blocks.
            int stemHeight = Math.round(height * (0.45F + random.m_188501_() * 0.35F));
            float radius = 1.3F + random.m_188501_() * 0.7F;
            float stemTilt = 20.0F + random.m_188501_() * 18.0F;
            shard(level, origin, random, stemHeight, radius, stemTilt, stemAzimuth, stemBase, box);
        }

        // Frost-crystal veins on one side of the trunk; the frostlight crown at the trunk's tip.
        veins(level, origin, random, height, box);
        crown(level, trunkTop, box);

        // SPLINTERS: 3–5 low riven stacks orbiting the base at ground level.
        splinters(level, origin, random, 3 + random.m_188503_(3), 5.5F, box);
    }

    /**
     * The rooting course: two overwriting rimestone layers of radius 2 below the surface, an
     * overwriting disc of about {@code top} at the surface, and a smaller non-overwriting one above it.
     */
    private static void root(LevelAccessor level, BlockPos ground, RandomSource random, float top,
                             @Nullable BoundingBox box) {
        BlockState rimestone = ModBlocks.RIMESTONE.get().m_49966_();
        for (int y = -ROOT_DEPTH; y < 0; y++) {
            disc(level, ground.m_7918_(0, y, 0), 2.0F, rimestone, true, box);
        }
        // The surface lip radius is top ±0.3, about 2.8–4.5. The ring above it is about 68% of
        // that and only fills air or replaceable blocks.
        disc(level, ground, top + (random.m_188501_() - 0.5F) * 0.6F, rimestone, true, box);
        disc(level, ground.m_7494_(), top * 0.68F + (random.m_188501_() - 0.5F) * 0.6F, rimestone, false, box);
    }

    /**
     * A stack of discs: each rises one block while its centre drifts along the fixed {@code tilt}
     * and compass {@code azimuth}, the radius tapering quadratically until it drops below 0.35.
     * Returns the last centre placed, or {@code null} if none was.
     */
    @Nullable
    private static BlockPos shard(LevelAccessor level, BlockPos base, RandomSource random, int height,
                                  float radius, float tilt, float azimuth, BlockPos offset,
                                  @Nullable BoundingBox box) {
        double tiltRad = Math.toRadians(tilt);
        double azimuthRad = Math.toRadians(azimuth);
        // Horizontal drift per block of rise is sin(tilt). A 6-degree trunk drifts about 0.1 block
        // per step, about 3 blocks over 30; a 30-degree stem drifts 0.5 per step.
        double dx = Math.sin(tiltRad) * Math.cos(azimuthRad);
        double dz = Math.sin(tiltRad) * Math.sin(azimuthRad);

        BlockState riven = ModBlocks.RIVEN_ICE.get().m_49966_();
        BlockPos tip = null;
        for (int step = 0; step < height; step++) {
            // A height of 1 or less would divide by zero, so t stays 0.
            float t = height <= 1 ? 0 : (float) step / (height - 1);
            // At the tip t = 1 and the factor is 0.22. A trunk radius of at least 2.1 ends near
            // 0.46 and never breaks, so the trunk reaches full height. A stem radius of 1.3 ends
            // near 0.29 and stops about 96% of the way up.
            float yRadius = radius * (1.0F - 0.35F * t - 0.43F * t * t); // quadratic: full low, dull tip
            if (yRadius < 0.35F) {
                break; // spent
            }
            BlockPos center = base.m_7918_(
                    offset.m_123341_() + Mth.m_14107_(dx * step + 0.5D), step,
                    offset.m_123343_() + Mth.m_14107_(dz * step + 0.5D));
            disc(level, center, yRadius, riven, false, box);
            tip = center;
        }
        return tip;
    }

    /**
     * Frost-crystal veins on one random horizontal side: between 20% and 85% of the height, about
     * 72% of the layers get their outermost riven ice within four blocks of the axis turned into
     * frost crystal.
     */
    private static void veins(LevelAccessor level, BlockPos base, RandomSource random, int height,
                              @Nullable BoundingBox box) {
        Direction side = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockState crystal = ModBlocks.FROST_CRYSTAL_BLOCK.get().m_49966_();
        BlockState riven = ModBlocks.RIVEN_ICE.get().m_49966_();
        // Example: height 30 gives layers y = 6 through 25.
        for (int y = Math.round(height * 0.20F); y < Math.round(height * 0.85F); y++) {
            if (random.m_188501_() > 0.72F) continue;
            // Keep the farthest riven ice found on this side.
            BlockPos placed = null;
            // The last riven-ice hit from 0 to 4 blocks out wins, even past a gap.
            for (int push = 0; push <= 4; push++) {
                BlockPos probe = base.m_7918_(side.m_122429_() * push, y, side.m_122431_() * push);
                // Cells outside box are neither read nor written.
                if (inside(box, probe) && level.m_8055_(probe).m_60713_(riven.m_60734_())) {
                    placed = probe;
                }
            }
            if (placed != null) setIfInside(level, placed, crystal, box);
        }
    }

    /**
     * Frostlight crown: the top two blocks of the trunk tip become frostlight. Replaces only riven ice.
     */
    private static void crown(LevelAccessor level, @Nullable BlockPos top, @Nullable BoundingBox box) {
        // This is null only when the trunk placed nothing, which happens only for a height of zero
        // or less.
        if (top == null) return;
        BlockState frostlight = ModBlocks.FROSTLIGHT.get().m_49966_();
        BlockState riven = ModBlocks.RIVEN_ICE.get().m_49966_();
        for (int depth = 0; depth < 2; depth++) {
            // The tip and the block below it.
            BlockPos pos = top.m_6625_(depth);
            if (inside(box, pos) && level.m_8055_(pos).m_60713_(riven.m_60734_())) {
                setIfInside(level, pos, frostlight, box);
            }
        }
    }

    /**
     * Splinters: small low riven stacks orbiting the base at ground level.
     */
    private static void splinters(LevelAccessor level, BlockPos base, RandomSource random, int count,
                                  float range, @Nullable BoundingBox box) {
        BlockState riven = ModBlocks.RIVEN_ICE.get().m_49966_();
        for (int i = 0; i < count; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            // Splinters sit 55–100% of range out; with 5.5 that is about 3.0–5.5 blocks from the
            // trunk axis.
            double distance = range * (0.55D + random.m_188500_() * 0.45D);
            BlockPos origin = base.m_7918_(
                    Mth.m_14107_(Math.cos(angle) * distance + 0.5D), 0,
                    Mth.m_14107_(Math.sin(angle) * distance + 0.5D));
            int shardHeight = 1 + random.m_188503_(2); // 1–2 tall
            for (int y = 0; y < shardHeight; y++) {
                disc(level, origin.m_6630_(y), 0.6F + random.m_188501_() * 0.7F, riven, false, box);
            }
        }
    }

    /**
     * A one-block-thick disc of radius {@code radius} at {@code center}. Worked blocks are never
     * touched; unless {@code overwrite}, only air or replaceable blocks no lower than one below the
     * ocean-floor surface are written. Every write goes through {@link #setIfInside}.
     */
    private static void disc(LevelAccessor level, BlockPos center, float radius, BlockState state,
                             boolean overwrite, @Nullable BoundingBox box) {
        int r = Mth.m_14167_(radius);
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                // The +0.35 widens the circle: radius 2 admits x² + z² ≤ 4.35, so (2,0) is in and
                // (2,1) is out. Radius 0.6 admits only the centre.
                if (x * x + z * z > radius * radius + 0.35F) continue;

                BlockPos pos = center.m_7918_(x, 0, z);
                // This is checked before the overwrite flag, so even the root never replaces a
                // worked block.
                if (isWorked(level.m_8055_(pos))) continue;
                if (overwrite || level.m_8055_(pos).m_60795_() || level.m_8055_(pos).m_247087_()) {
                    // Non-overwriting discs write only down to one block below the ocean-floor surface.
                    if (!overwrite && pos.m_123342_() < surfaceUnder(level, pos) - 1) continue;
                    setIfInside(level, pos, state, box);
                }
            }
        }
    }

    /**
     * The structure-safety gate — delegates to the shared {@link WorldgenGuards} policy.
     */
    private static boolean isWorked(BlockState state) {
        return WorldgenGuards.isWorked(state);
    }

    /**
     * The {@code OCEAN_FLOOR_WG} heightmap height under {@code pos}.
     */
    private static int surfaceUnder(LevelAccessor level, BlockPos pos) {
        return level.m_6924_(
                Heightmap.Types.OCEAN_FLOOR_WG, pos.m_123341_(), pos.m_123343_());
    }

    /** @return {@code true} if {@code pos} is inside {@code box} — or if there is no box at all. */
    private static boolean inside(@Nullable BoundingBox box, BlockPos pos) {
        // A null box means no clipping.
        return box == null || box.m_71051_(pos);
    }

    /** Place {@code state} at {@code pos} iff it lies inside {@code box} (always, when {@code box} is null). */
    private static void setIfInside(LevelAccessor level, BlockPos pos, BlockState state,
                                    @Nullable BoundingBox box) {
        if (inside(box, pos)) {
            level.m_7731_(pos, state, 2);
        }
    }
}

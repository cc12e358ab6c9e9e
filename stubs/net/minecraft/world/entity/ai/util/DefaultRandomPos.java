// Stand-in for Minecraft's net.minecraft.world.entity.ai.util.DefaultRandomPos (not the game's code): random standable spots near a mob, optionally toward or away from a point, scored by the mob's walk-target value.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public final class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int radius, int vertical) {
        return generate(mob, radius, vertical, null, 0.0, false);
    }

    /** getPosTowards: within maxAngle (radians) either side of the direction to the point. */
    @Nullable
    public static Vec3 m_148412_(PathfinderMob mob, int radius, int vertical, Vec3 towards, double maxAngle) {
        Vec3 dir = towards.m_82546_(mob.m_20182_());
        return generate(mob, radius, vertical, dir, maxAngle, false);
    }

    /** getPosAway: within a right angle either side of the direction away from the point. */
    @Nullable
    public static Vec3 m_148407_(PathfinderMob mob, int radius, int vertical, Vec3 awayFrom) {
        Vec3 dir = mob.m_20182_().m_82546_(awayFrom);
        return generate(mob, radius, vertical, dir, Math.PI / 2.0, false);
    }

    /** A free spot in the air (for fliers) within maxAngle of the direction. */
    @Nullable
    public static Vec3 getAirPos(PathfinderMob mob, int radius, int vertical, Vec3 dir, double maxAngle) {
        return generate(mob, radius, vertical, dir, maxAngle, true);
    }

    /** Ten tries; the best walk-target value wins (the first on ties). */
    @Nullable
    private static Vec3 generate(PathfinderMob mob, int radius, int vertical, @Nullable Vec3 dir, double maxAngle,
                                 boolean air) {
        RandomSource random = mob.m_217043_();
        BlockPos origin = mob.m_20183_();
        BlockPos best = null;
        float bestScore = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx;
            int dz;
            if (dir == null || dir.m_82556_() < 1.0E-8) {
                dx = random.m_188503_(2 * radius + 1) - radius;
                dz = random.m_188503_(2 * radius + 1) - radius;
            } else {
                double heading = Math.atan2(dir.f_82481_, dir.f_82479_) - Math.PI / 2.0;
                double angle = heading + (2.0 * random.m_188501_() - 1.0) * maxAngle;
                double dist = Math.sqrt(random.m_188500_()) * Math.sqrt(2.0) * radius;
                double fx = -dist * Math.sin(angle);
                double fz = dist * Math.cos(angle);
                if (Math.abs(fx) > radius || Math.abs(fz) > radius) {
                    continue;
                }
                dx = (int) Math.round(fx);
                dz = (int) Math.round(fz);
            }
            int dy = random.m_188503_(2 * vertical + 1) - vertical;
            BlockPos pos = origin.m_7918_(dx, dy, dz);
            pos = air ? freeAir(mob, pos, vertical) : ground(mob, pos, vertical);
            if (pos == null) {
                continue;
            }
            float score = mob.m_5610_(pos, mob.m_9236_());
            if (score > bestScore) {
                bestScore = score;
                best = pos;
            }
        }
        return best == null ? null : Vec3.m_82539_(best);
    }

    /** Up out of solid blocks, then down to the first floor, within the vertical range. */
    @Nullable
    private static BlockPos ground(PathfinderMob mob, BlockPos pos, int vertical) {
        int steps = 0;
        while (!fits(mob, pos) && steps++ <= vertical) {
            pos = pos.m_7494_();
        }
        if (!fits(mob, pos)) {
            return null;
        }
        steps = 0;
        while (!mob.isSolidAt(pos.m_7495_()) && steps++ <= vertical) {
            pos = pos.m_7495_();
        }
        return mob.isSolidAt(pos.m_7495_()) && fits(mob, pos) ? pos : null;
    }

    @Nullable
    private static BlockPos freeAir(PathfinderMob mob, BlockPos pos, int vertical) {
        int steps = 0;
        while (!fits(mob, pos) && steps++ <= vertical) {
            pos = pos.m_7494_();
        }
        return fits(mob, pos) ? pos : null;
    }

    /** The mob's height of non-solid blocks from the spot up. */
    private static boolean fits(PathfinderMob mob, BlockPos pos) {
        int height = Math.max(1, (int) Math.ceil(mob.m_20206_()));
        for (int h = 0; h < height; h++) {
            if (mob.isSolidAt(pos.m_6630_(h))) {
                return false;
            }
        }
        return true;
    }
}

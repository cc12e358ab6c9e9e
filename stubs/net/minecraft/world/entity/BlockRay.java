// Stand-in helper for Minecraft's block ray clipping (Level.clip with collider shapes), not the game's code: walks the blocks along a segment and reports the first solid one.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public final class BlockRay {
    private BlockRay() {}

    /** Where a segment first enters a solid block: the block, the face entered and the point. */
    public record Hit(BlockPos pos, Direction face, Vec3 location) {}

    /** The first block with a non-empty collision shape (taken as a full cube) along from→to, or null. */
    @Nullable
    public static Hit clip(Level level, Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = Mth.m_14107_(from.f_82479_);
        int y = Mth.m_14107_(from.f_82480_);
        int z = Mth.m_14107_(from.f_82481_);
        int endX = Mth.m_14107_(to.f_82479_);
        int endY = Mth.m_14107_(to.f_82480_);
        int endZ = Mth.m_14107_(to.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x)) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y)) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z)) * tDeltaZ;
        // A start inside a solid block counts as a hit on the face the ray leaves through.
        BlockPos start = new BlockPos(x, y, z);
        if (solid(level, start)) {
            return new Hit(start, Direction.UP, from);
        }
        int guard = 0;
        while ((x != endX || y != endY || z != endZ) && guard++ < 4096) {
            double t;
            Direction face;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                x += stepX;
                t = tMaxX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY < tMaxZ) {
                y += stepY;
                t = tMaxY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                z += stepZ;
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) {
                break;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (solid(level, pos)) {
                return new Hit(pos, face, new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t));
            }
        }
        return null;
    }

    private static boolean solid(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }
}

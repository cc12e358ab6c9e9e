// Stand-in for Minecraft's net.minecraft.core.BlockPos (not the game's code): an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    // Packing: 26 bits x, 26 bits z, 12 bits y (the world is at most 4096 high).
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** asLong: packs the position into one long. */
    public long m_121878_() {
        long px = (long) x & ((1L << XZ_BITS) - 1);
        long pz = (long) z & ((1L << XZ_BITS) - 1);
        long py = (long) y & ((1L << Y_BITS) - 1);
        return (px << (XZ_BITS + Y_BITS)) | (pz << Y_BITS) | py;
    }

    /** of: unpacks a long written by asLong. */
    public static BlockPos m_122022_(long packed) {
        int px = (int) (packed << 0 >> (XZ_BITS + Y_BITS));
        int pz = (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS));
        int py = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new BlockPos(px, py, pz);
    }

    /** containing: the block holding a point. */
    public static BlockPos m_274446_(Position p) {
        return new BlockPos(Mth.m_14107_(p.x()), Mth.m_14107_(p.y()), Mth.m_14107_(p.z()));
    }

    /** betweenClosed: every position of the box spanned by two corners. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return m_121976_(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z),
                Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }

    /** betweenClosed over min/max coordinates, x fastest, then z, then y. */
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        List<BlockPos> all = new ArrayList<>();
        for (int y = y0; y <= y1; y++) {
            for (int z = z0; z <= z1; z++) {
                for (int x = x0; x <= x1; x++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }

    /** betweenClosedStream: the same positions as a stream. */
    public static Stream<BlockPos> m_121990_(BlockPos a, BlockPos b) {
        return ((List<BlockPos>) m_121940_(a, b)).stream();
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.getStepX(), d.getStepY(), d.getStepZ());
    }

    public BlockPos m_5484_(Direction d, int n) {
        return m_7918_(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n);
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    public BlockPos m_122030_(int n) {
        return m_7918_(n, 0, 0);
    }

    /** immutable: a fixed copy (this is already fixed). */
    public BlockPos m_7949_() {
        return this;
    }

    /** mutable: a movable copy. */
    public MutableBlockPos m_122032_() {
        return new MutableBlockPos(x, y, z);
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos m_122173_(Direction d) {
            return m_122178_(x + d.getStepX(), y + d.getStepY(), z + d.getStepZ());
        }

        // Offsets of a mutable position must not alias it.
        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.levelgen.Heightmap (not the game's code): per-column first free y above the top block that counts for a type, kept up to date on writes.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.m_60795_()),
        OCEAN_FLOOR_WG(Heightmap::blocksMotion),
        MOTION_BLOCKING_NO_LEAVES(state -> blocksMotion(state) || !state.m_60819_().m_76178_());

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }

        /** Whether a block of this state counts as the column's top for this type. */
        public boolean isOpaque(BlockState state) {
            return counts.test(state);
        }
    }

    private static boolean blocksMotion(BlockState state) {
        // Solid for movement: not air and with a collision shape (shapes here do not depend on the level).
        return !state.m_60795_() && !state.m_60812_(null, BlockPos.f_121853_).m_83281_();
    }

    private final ChunkAccess chunk;
    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.chunk = chunk;
        this.type = type;
        Arrays.fill(heights, chunk.m_141937_());
    }

    /** First free y above the top counting block in the column (local x, z in 0..15). */
    public int getFirstAvailable(int x, int z) {
        return heights[x + z * 16];
    }

    /** Keeps the column right after the block at (local x, y, local z) became {@code state}. */
    public void update(int x, int y, int z, BlockState state) {
        int index = x + z * 16;
        int top = heights[index];
        if (type.isOpaque(state)) {
            if (y >= top) heights[index] = y + 1;
        } else if (y == top - 1) {
            // The top block went away: look down for the next counting block.
            int minY = chunk.m_141937_();
            int found = minY;
            for (int yy = y - 1; yy >= minY; yy--) {
                if (type.isOpaque(chunk.getBlockState(x, yy, z))) {
                    found = yy + 1;
                    break;
                }
            }
            heights[index] = found;
        }
    }
}

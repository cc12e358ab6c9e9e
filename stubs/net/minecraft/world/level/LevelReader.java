// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (not the game's code): chunk, heightmap and registry reads.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
    ChunkAccess m_46819_(int chunkX, int chunkZ, ChunkStatus status);

    default ChunkAccess m_46865_(BlockPos pos) {
        return m_46819_(pos.m_123341_() >> 4, pos.m_123343_() >> 4, ChunkStatus.f_62326_);
    }

    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    /** First y above the column's top block that counts for the heightmap (min build height if none). */
    int m_6924_(Heightmap.Types type, int x, int z);
}

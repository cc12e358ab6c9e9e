// Stand-in for Minecraft's net.minecraft.core.SectionPos (not the game's code): the position of a 16x16x16 chunk section.
package net.minecraft.core;

import net.minecraft.world.level.ChunkPos;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** of: the section of a chunk at section height y. */
    public static SectionPos m_123196_(ChunkPos chunk, int y) {
        return new SectionPos(chunk.f_45578_, y, chunk.f_45579_);
    }
}

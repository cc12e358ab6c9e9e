// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (not the game's code): finds structure starts stored in a level's chunks.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureAccess;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final ServerLevel level;

    public StructureManager(ServerLevel level) {
        this.level = level;
    }

    /** The start of the structure stored in the given chunk, if any. */
    @Nullable
    public StructureStart m_220512_(SectionPos section, Structure structure, StructureAccess chunk) {
        return chunk.getStartForStructure(structure);
    }

    /** The valid start of the structure whose box contains the position, or the invalid start. */
    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        int chunkX = pos.m_123341_() >> 4;
        int chunkZ = pos.m_123343_() >> 4;
        int reach = ChunkGenerator.STRUCTURE_REACH;
        for (int x = chunkX - reach; x <= chunkX + reach; x++) {
            for (int z = chunkZ - reach; z <= chunkZ + reach; z++) {
                ChunkAccess chunk = level.m_46819_(x, z, ChunkStatus.f_62315_);
                StructureStart start = chunk.getStartForStructure(structure);
                if (start != null && start.m_73603_() && start.m_73601_().m_71051_(pos)) {
                    return start;
                }
            }
        }
        return StructureStart.INVALID_START;
    }
}

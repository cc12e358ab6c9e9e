// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess (not the game's code): one chunk column's block states (per 16-high section), heightmaps, block entities and structure starts.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureAccess;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ChunkAccess implements StructureAccess, LevelHeightAccessor {
    private final ChunkPos pos;
    private final int minY;
    private final int height;
    private final BlockState[][] sections;
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Structure, StructureStart> starts = new LinkedHashMap<>();
    private ChunkStatus status = ChunkStatus.EMPTY;

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.sections = new BlockState[(height + 15) >> 4][];
    }

    // Made on first use, so chunks only asked for their structure starts stay small.
    private Map<Heightmap.Types, Heightmap> heightmaps() {
        if (heightmaps.isEmpty()) {
            for (Heightmap.Types type : Heightmap.Types.values()) {
                heightmaps.put(type, new Heightmap(this, type));
            }
        }
        return heightmaps;
    }

    public ChunkPos getPos() {
        return pos;
    }

    @Override
    public int m_141937_() {
        return minY;
    }

    @Override
    public int m_151558_() {
        return minY + height;
    }

    public ChunkStatus getStatus() {
        return status;
    }

    public void setStatus(ChunkStatus status) {
        this.status = status;
    }

    /** Block at local x, z (0..15) and world y. */
    public BlockState getBlockState(int x, int y, int z) {
        if (y < minY || y >= minY + height) return Blocks.f_50016_.m_49966_();
        BlockState[] section = sections[(y - minY) >> 4];
        if (section == null) return Blocks.f_50016_.m_49966_();
        BlockState state = section[index(x, y, z)];
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    public BlockState getBlockState(BlockPos pos) {
        return getBlockState(pos.m_123341_() & 15, pos.m_123342_(), pos.m_123343_() & 15);
    }

    /** Stores the state and keeps the heightmaps; returns the previous state. */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        // A y outside the build range stores nothing and hands back the given state, whereas the
        // game's proto chunk returns void air there.
        if (y < minY || y >= minY + height) return state;
        int s = (y - minY) >> 4;
        BlockState[] section = sections[s];
        if (section == null) {
            if (state.m_60795_()) return Blocks.f_50016_.m_49966_();
            section = sections[s] = new BlockState[4096];
        }
        int i = index(x, y, z);
        BlockState old = section[i] == null ? Blocks.f_50016_.m_49966_() : section[i];
        section[i] = state;
        if (old != state) {
            for (Heightmap map : heightmaps().values()) map.update(x, y, z, state);
        }
        return old;
    }

    /** Fills one whole horizontal layer (terrain generation). */
    public void fillLayer(int y, BlockState state) {
        for (int z = 0; z < 16; z++) {
            for (int x = 0; x < 16; x++) {
                setBlockState(x, y, z, state);
            }
        }
    }

    private static int index(int x, int y, int z) {
        return ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);
    }

    /**
     * This gives the first free y above the column's top block, one more than the game's chunk,
     * which returns the top block's own y.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        return heightmaps().get(type).getFirstAvailable(x & 15, z & 15);
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity entity) {
        blockEntities.put(entity.getBlockPos(), entity);
    }

    @Nullable
    public BlockEntity removeBlockEntity(BlockPos pos) {
        return blockEntities.remove(pos);
    }

    @Override
    @Nullable
    public StructureStart getStartForStructure(Structure structure) {
        return starts.get(structure);
    }

    public void setStartForStructure(Structure structure, StructureStart start) {
        starts.put(structure, start);
    }

    /**
     * The live map is handed out, so callers can change the chunk's starts through it, whereas the
     * game returns an unmodifiable view.
     */
    public Map<Structure, StructureStart> getAllStarts() {
        return starts;
    }
}

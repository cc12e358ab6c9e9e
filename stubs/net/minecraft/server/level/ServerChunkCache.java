// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache (not the game's code): holds a server level's chunks and generates them on demand, step by step (structure starts, terrain, full).
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final ThreadedLevelLightEngine lightEngine;
    private final Map<Long, ChunkAccess> chunks = new HashMap<>();
    private final Set<Long> decorating = new HashSet<>();
    private int generationDepth;

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
        this.lightEngine = new ThreadedLevelLightEngine();
    }

    public ChunkGenerator m_8481_() {
        return generator;
    }

    public ThreadedLevelLightEngine m_7827_() {
        return lightEngine;
    }

    /** True while structure pieces or features are being placed (reads then see neighbours' terrain only). */
    public synchronized boolean isGenerating() {
        return generationDepth > 0;
    }

    /** The chunk, generated at least up to {@code status}. */
    public synchronized ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        ChunkAccess chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new ChunkAccess(new ChunkPos(chunkX, chunkZ), level.m_141937_(), level.m_151558_() - level.m_141937_());
            chunks.put(key, chunk);
        }
        if (status.isOrAfter(ChunkStatus.f_62315_) && !chunk.getStatus().isOrAfter(ChunkStatus.f_62315_)) {
            generator.createStructures(level, chunk);
            chunk.setStatus(ChunkStatus.f_62315_);
        }
        if (status.isOrAfter(ChunkStatus.TERRAIN) && !chunk.getStatus().isOrAfter(ChunkStatus.TERRAIN)) {
            generator.fillTerrain(chunk);
            chunk.setStatus(ChunkStatus.TERRAIN);
        }
        if (status.isOrAfter(ChunkStatus.f_62326_) && !chunk.getStatus().isOrAfter(ChunkStatus.f_62326_)
                && decorating.add(key)) {
            generationDepth++;
            try {
                generator.decorate(level, chunk);
            } finally {
                generationDepth--;
                decorating.remove(key);
            }
            chunk.setStatus(ChunkStatus.f_62326_);
        }
        return chunk;
    }

    /** The chunk if it is already fully generated, else null (nothing is generated). */
    public synchronized ChunkAccess getChunkIfFull(int chunkX, int chunkZ) {
        ChunkAccess chunk = chunks.get(ChunkPos.asLong(chunkX, chunkZ));
        return chunk != null && chunk.getStatus().isOrAfter(ChunkStatus.f_62326_) ? chunk : null;
    }
}

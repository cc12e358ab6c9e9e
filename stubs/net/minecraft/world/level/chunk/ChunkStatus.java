// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkStatus (not the game's code): how far a chunk has been generated (terrain, structure starts, full).
package net.minecraft.world.level.chunk;

public final class ChunkStatus {
    /** Nothing generated yet. */
    public static final ChunkStatus EMPTY = new ChunkStatus("empty", 0);
    public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts", 1);
    /** Terrain laid, nothing placed on it yet (what neighbours see while a chunk is decorated). */
    public static final ChunkStatus TERRAIN = new ChunkStatus("terrain", 2);
    public static final ChunkStatus f_62326_ = new ChunkStatus("full", 3);

    private final String name;
    private final int index;

    private ChunkStatus(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public boolean isOrAfter(ChunkStatus other) {
        return index >= other.index;
    }

    @Override
    public String toString() {
        return name;
    }
}

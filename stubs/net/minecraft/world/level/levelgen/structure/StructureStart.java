// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart (not the game's code): a generated structure instance: its pieces, their box, and placement into chunks.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class StructureStart {
    /** The start of nothing: no pieces, never valid. */
    public static final StructureStart INVALID_START = new StructureStart(List.of());

    private final List<StructurePiece> pieces;
    private BoundingBox cachedBox;

    public StructureStart(List<StructurePiece> pieces) {
        this.pieces = List.copyOf(pieces);
    }

    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    public List<StructurePiece> m_73602_() {
        return pieces;
    }

    /** The box around every piece. */
    public BoundingBox m_73601_() {
        if (cachedBox == null) {
            BoundingBox box = null;
            for (StructurePiece piece : pieces) {
                box = box == null ? piece.getBoundingBox() : box.encapsulate(piece.getBoundingBox());
            }
            cachedBox = box == null ? new BoundingBox(0, 0, 0, 0, 0, 0) : box;
        }
        return cachedBox;
    }

    /** Runs postProcess of every piece that reaches into the chunk box, as chunk generation does. */
    public void placeInChunk(WorldGenLevel level, StructureManager manager, ChunkGenerator generator,
                             RandomSource random, BoundingBox chunkBox, ChunkPos chunk) {
        if (pieces.isEmpty()) return;
        BoundingBox whole = m_73601_();
        BlockPos centre = whole.m_162394_();
        BlockPos pivot = new BlockPos(centre.m_123341_(), whole.m_162396_(), centre.m_123343_());
        for (StructurePiece piece : pieces) {
            if (piece.getBoundingBox().intersects(chunkBox)) {
                piece.m_213694_(level, manager, generator, random, chunkBox, chunk, pivot);
            }
        }
    }
}

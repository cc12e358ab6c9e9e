// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType (not the game's code): reads a saved piece back.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

@FunctionalInterface
public interface StructurePieceType {
    StructurePiece load(StructurePieceSerializationContext context, CompoundTag tag);
}

// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (not the game's code): what saving and loading pieces may consult.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}

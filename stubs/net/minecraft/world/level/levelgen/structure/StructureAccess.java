// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureAccess (not the game's code): a chunk's record of the structure starts it holds.
package net.minecraft.world.level.levelgen.structure;

import javax.annotation.Nullable;

public interface StructureAccess {
    @Nullable
    StructureStart getStartForStructure(Structure structure);
}

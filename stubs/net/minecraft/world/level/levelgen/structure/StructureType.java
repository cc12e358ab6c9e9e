// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType (not the game's code): a structure kind, named by the codec that reads its JSON.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    Codec<S> codec();
}

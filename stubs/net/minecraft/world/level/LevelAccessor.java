// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (not the game's code): a level as seen by blocks and world generation.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
}

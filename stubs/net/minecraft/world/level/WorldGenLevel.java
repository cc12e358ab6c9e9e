// Stand-in for Minecraft's net.minecraft.world.level.WorldGenLevel (not the game's code): the level handed to structure pieces and features.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}

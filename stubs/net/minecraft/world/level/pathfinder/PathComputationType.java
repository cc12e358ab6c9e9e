// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.PathComputationType (not the game's code): the kind of mover asking whether a block is passable.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType {
    LAND,
    WATER,
    AIR
}

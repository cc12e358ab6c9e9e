// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.ChestType (not the game's code): which part of a (double) chest a block is.
package net.minecraft.world.level.block.state.properties;

public enum ChestType {
    SINGLE,
    LEFT,
    RIGHT
}

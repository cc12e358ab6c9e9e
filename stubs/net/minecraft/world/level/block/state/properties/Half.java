// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Half (not the game's code): upper or lower half of a block.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP,
    BOTTOM
}

// Stand-in for Minecraft's net.minecraft.world.level.block.RenderShape (not the game's code): how a block is drawn.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    MODEL
}

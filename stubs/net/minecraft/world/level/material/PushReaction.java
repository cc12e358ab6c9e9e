// Stand-in for Minecraft's net.minecraft.world.level.material.PushReaction (not the game's code): how pistons treat a block.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    BLOCK
}

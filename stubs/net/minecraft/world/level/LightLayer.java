// Stand-in for Minecraft's net.minecraft.world.level.LightLayer (not the game's code): the light channels.
package net.minecraft.world.level;

public enum LightLayer {
    SKY,
    BLOCK
}

// Stand-in for Minecraft's net.minecraft.world.level.material.FogType (not the game's code): what the camera is inside of, for fog.
package net.minecraft.world.level.material;

public enum FogType {
    LAVA,
    WATER,
    POWDER_SNOW,
    NONE
}

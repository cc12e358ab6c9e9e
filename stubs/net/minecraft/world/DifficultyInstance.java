// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (not the game's code): the local difficulty a spawn is told of; the mod reads nothing from it, so it holds nothing.
package net.minecraft.world;

public class DifficultyInstance {
}

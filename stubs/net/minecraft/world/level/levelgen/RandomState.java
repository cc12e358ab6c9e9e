// Stand-in for Minecraft's net.minecraft.world.level.levelgen.RandomState (not the game's code): the per-world noise state; the flat generator needs none.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}

// Stand-in for Minecraft's net.minecraft.util.valueproviders.IntProvider (not the game's code): a source of random ints.
package net.minecraft.util.valueproviders;

public abstract class IntProvider {
}

// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (not the game's code): the sound categories the mod uses.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE,
    NEUTRAL,
    PLAYERS,
    BLOCKS
}

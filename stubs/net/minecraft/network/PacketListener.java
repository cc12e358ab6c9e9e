// Stand-in for Minecraft's net.minecraft.network.PacketListener (not the game's code): the side that handles packets.
package net.minecraft.network;

public interface PacketListener {
}

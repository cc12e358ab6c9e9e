// Stand-in for Minecraft's net.minecraft.network.PacketSendListener (not the game's code): told when a packet has been sent.
package net.minecraft.network;

public interface PacketSendListener {
}

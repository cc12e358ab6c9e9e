// Stand-in for Minecraft's net.minecraft.network.protocol.PacketFlow (not the game's code): which way packets travel.
package net.minecraft.network.protocol;

public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND
}

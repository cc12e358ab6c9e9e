// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (not the game's code): a message for a listener of type T.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}

// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (not the game's code): a message handled by a listener of type T.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** Runs the packet on the receiving side's listener. */
    void handle(T listener);
}

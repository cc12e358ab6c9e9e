// Stand-in for Minecraft's net.minecraft.network.Connection (not the game's code): one end of a connection; in one process nothing travels through it.
package net.minecraft.network;

import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    public Connection(PacketFlow receiving) {
    }
}

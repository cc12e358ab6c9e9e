// Stand-in for Minecraft's net.minecraft.network.Connection (not the game's code): one end of a connection; in one process it only records what was sent.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;

public class Connection {
    private final PacketFlow receiving;
    // Packets sent through this end, in order.
    private final List<Packet<?>> sent = new ArrayList<>();

    public Connection(PacketFlow receiving) {
        this.receiving = receiving;
    }

    /** Records a packet as sent. */
    public void send(Packet<?> packet) {
        sent.add(packet);
    }
}

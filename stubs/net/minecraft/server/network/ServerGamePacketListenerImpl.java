// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (not the game's code): a player's server-side connection; the in-process client reads the server directly, so nothing goes out.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketSendListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import javax.annotation.Nullable;

public class ServerGamePacketListenerImpl {
    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        player.f_8906_ = this;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
    }

    /** send with a listener */
    public void m_243119_(Packet<?> packet, @Nullable PacketSendListener listener) {
    }
}

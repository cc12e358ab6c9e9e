// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (not the game's code): a player's server-side connection; the in-process client reads the server directly, so nothing goes out; the client's entity interactions are handled here.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.PacketSendListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.player = player;
        player.f_8906_ = this;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
    }

    /** send with a listener */
    public void m_243119_(Packet<?> packet, @Nullable PacketSendListener listener) {
    }

    /** The client's use button on an entity: the entity of that id in the player's level is interacted with. */
    public void handleInteract(int entityId, InteractionHand hand) {
        Entity target = player.m_284548_().m_6815_(entityId);
        if (target != null) {
            target.m_6096_(player, hand);
        }
    }
}

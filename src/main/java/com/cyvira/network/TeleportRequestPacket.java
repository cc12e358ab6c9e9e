/*
 * Carries a destination id from client to server. On the server thread the handler checks that the
 * sender has a shard, looks the id up in DestinationRegistry, and only then calls
 * TeleportService.travelTo. Each failed check sends the player a translated message and stops
 * there.
 */
package com.cyvira.network;

import com.cyvira.registry.Destination;
import com.cyvira.registry.DestinationRegistry;
import com.cyvira.world.TeleportService;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to travel to a destination. Carries only the destination
 * id; the server checks for the shard and resolves the destination itself.
 */
public class TeleportRequestPacket {

    private final ResourceLocation destinationId;

    public TeleportRequestPacket(ResourceLocation destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Reads the single id that encode writes.
     */
    public TeleportRequestPacket(FriendlyByteBuf buf) {
        this.destinationId = buf.m_130281_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(destinationId);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            // The shard check runs before the lookup, so a player without a shard gets the
            // needs_shard message even for an unknown id.
            if (!TeleportService.hasShard(player)) {
                player.m_5661_(Component.m_237115_("message.cyvira.needs_shard"), true);
                return;
            }
            Optional<Destination> destination = DestinationRegistry.get(destinationId);
            if (destination.isEmpty()) {
                // The raw id is passed as a message argument so the player sees which destination
                // was not found.
                player.m_5661_(Component.m_237110_("message.cyvira.teleport.unknown_destination",
                        destinationId.toString()), true);
                return;
            }
            TeleportService.travelTo(player, destination.get());
        });
        // Marked handled at once; the queued work runs later on the server thread.
        context.setPacketHandled(true);
        return true;
    }
}

package com.cyvira.network;

import com.cyvira.world.TeleportService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client request to go back to the stored return point. Carries nothing; the server reads the
 * origin from the player's own capability.
 */
public class TeleportReturnPacket {

    public TeleportReturnPacket() {
    }

    public TeleportReturnPacket(FriendlyByteBuf buf) {
        // Nothing to read: the message is its own content.
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // getSender is null when the packet did not arrive from a player connection.
            if (player == null) return;
            // returnToOrigin tells the player when there is no origin or its dimension is missing,
            // and syncs after a successful return.
            TeleportService.returnToOrigin(player);
        });
        context.setPacketHandled(true);
        return true;
    }
}

package com.cyvira.network;

import com.cyvira.client.ClientArtifactSlotCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client which item sits in the local player's Artifact slot.
 */
public class ArtifactSlotSyncPacket {

    private final ItemStack stack;

    public ArtifactSlotSyncPacket(ItemStack stack) {
        // A copy, so later changes to the server's stack do not alter a packet not yet sent.
        this.stack = stack.m_41777_();
    }

    public ArtifactSlotSyncPacket(FriendlyByteBuf buf) {
        this.stack = buf.m_130267_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130055_(stack);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // As in ReturnPointSyncPacket, the nested supplier keeps the client-only cache class from
        // loading on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientArtifactSlotCache.set(stack)));
        context.setPacketHandled(true);
        return true;
    }
}

package com.cyvira.network;

import com.cyvira.capability.QuestState;
import com.cyvira.client.ClientQuestCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client the local player's quest state. The hall, spawned and Path Shard flags are
 * not sent; the client has no use for them.
 */
public class QuestSyncPacket {

    private final QuestState state;

    public QuestSyncPacket(QuestState state) {
        this.state = state;
    }

    public QuestSyncPacket(FriendlyByteBuf buf) {
        // Sent by ordinal, so both sides must list the QuestState constants in the same order.
        this.state = buf.m_130066_(QuestState.class);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(state);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Same guard as ReturnPointSyncPacket: ClientQuestCache is referenced only once the client
        // side is confirmed.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientQuestCache.set(state)));
        context.setPacketHandled(true);
        return true;
    }
}

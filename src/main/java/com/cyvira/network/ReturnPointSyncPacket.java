/*
 * Sends whether the player has a return point, and its dimension id, from server to client, where
 * handle stores both in ClientReturnPointCache. The wire format is a boolean followed, only when
 * it is true, by the dimension id.
 */
package com.cyvira.network;

import com.cyvira.capability.ReturnPointData;
import com.cyvira.client.ClientReturnPointCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Tells the client whether a return point is set and, if so, in which
 * dimension.
 */
public class ReturnPointSyncPacket {

    private final boolean present;
    @Nullable
    private final ResourceLocation dimension;

    /**
     * Null data means no return point: present is false and dimension is null.
     */
    public ReturnPointSyncPacket(@Nullable ReturnPointData data) {
        this.present = data != null;
        this.dimension = data == null ? null : data.dimension().m_135782_();
    }

    public ReturnPointSyncPacket(FriendlyByteBuf buf) {
        this.present = buf.readBoolean();
        // The dimension is read only when the flag is true, matching what encode writes.
        this.dimension = present ? buf.m_130281_() : null;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(present);
        if (present && dimension != null) {
            buf.m_130085_(dimension);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // DistExecutor runs the cache update only on the client side, so the client-only cache
        // class is not touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientReturnPointCache.set(present, dimension)));
        context.setPacketHandled(true);
        return true;
    }
}

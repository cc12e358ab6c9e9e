// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (not Forge's code): holds the Context a channel message is handled with.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    /** Where a received message came from, and the receiving side's main-thread queue. */
    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /**
         * Runs the work on the receiving side's main thread. The one process here has one game
         * thread and the handler already runs on it, so the work runs at once.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The player who sent a client-to-server message; null on the client. */
        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Every message here is handled where it arrives, so the flag is not kept. */
        public void setPacketHandled(boolean handled) {
        }
    }
}

// Stand-in for the integrated server's link to the in-process client (not Forge's code): names the one
// server player whose client is this process, so channel messages know where to go.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

public final class LocalClient {
    private static ServerPlayer player;

    private LocalClient() {
    }

    /** Called when the local client's player logs in (before the login events are posted). */
    public static void connect(ServerPlayer serverPlayer) {
        player = serverPlayer;
    }

    /** The server-side player of the local client, or null while nobody is logged in. */
    @Nullable
    public static ServerPlayer player() {
        return player;
    }
}

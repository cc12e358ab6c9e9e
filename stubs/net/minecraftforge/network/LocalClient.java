// Stand-in for the integrated server's link to the in-process client (not Forge's code): names the one
// server player whose client is this process, so channel messages know where to go.
package net.minecraftforge.network;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class LocalClient {
    private static ServerPlayer player;

    /** Called when the local client's player logs in (before the login events are posted). */
    public static void connect(ServerPlayer serverPlayer) {
        player = serverPlayer;
        join(serverPlayer);
    }

    /**
     * The client builds its level and local player where the server player now is, as the game's
     * login and respawn packets make it do, and takes in the entities already there; other players
     * have no client here.
     */
    public static void join(ServerPlayer serverPlayer) {
        if (serverPlayer != player) {
            return;
        }
        ServerLevel level = serverPlayer.m_284548_();
        ClientLevel clientLevel = new ClientLevel(level.m_46472_(), level.dimensionType(), 0L);
        clientLevel.takeFrom(level);
        Minecraft.m_91087_().setLevel(clientLevel, new LocalPlayer(clientLevel, serverPlayer.m_20183_(),
                serverPlayer.m_146908_(), serverPlayer.getGameProfile()));
    }

    /** The server-side player of the local client, or null while nobody is logged in. */
    @Nullable
    public static ServerPlayer player() {
        return player;
    }
}

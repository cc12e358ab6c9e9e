// Stand-in for Minecraft's net.minecraft.server.players.PlayerList (not the game's code): the server's logged-in players; logs players in and respawns them.
package net.minecraft.server.players;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.LocalClient;

import java.util.ArrayList;
import java.util.List;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /**
     * placeNewPlayer: gives the player a connection, adds it to its level and the list, makes the
     * first real player the in-process client's, then posts PlayerLoggedInEvent.
     */
    public void placeNewPlayer(ServerPlayer player) {
        if (player.f_8906_ == null) {
            new ServerGamePacketListenerImpl(server, new Connection(PacketFlow.SERVERBOUND), player);
        }
        player.m_284548_().m_7967_(player);
        if (!players.contains(player)) {
            players.add(player);
        }
        if (LocalClient.player() == null && !(player instanceof FakePlayer)) {
            LocalClient.connect(player);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * respawn: a new player object for the same profile at its level's spawn; Forge's Clone event
     * lets mods copy their data over, then PlayerRespawnEvent follows.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = old.m_284548_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.getGameProfile());
        fresh.f_8906_ = old.f_8906_;
        fresh.setPermissionLevel(old.getPermissionLevel());
        // Forge keeps the PlayerPersisted part of the persistent data across death.
        if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            fresh.getPersistentData().m_128365_("PlayerPersisted",
                    old.getPersistentData().m_128469_("PlayerPersisted"));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        level.removeEntity(old);
        players.remove(old);
        level.m_7967_(fresh);
        players.add(fresh);
        if (LocalClient.player() == old) {
            LocalClient.connect(fresh);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh));
        return fresh;
    }
}

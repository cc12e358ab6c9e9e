// Stand-in for Forge's and the game's start-up (not their code): loads the mod, starts the integrated
// server, logs one op player in and runs each line of standard input as that player's command.
package net.minecraftforge.fml;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public final class Launcher {
    private static final long SEED = 20231;

    public static void main(String[] args) throws IOException {
        MinecraftServer server = startServer();
        ServerPlayer player = login(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.isRunning() && (line = in.readLine()) != null) {
            if (!line.isBlank()) {
                runCommand(player, line);
            }
        }
        System.exit(0);
    }

    /** Loads the mod and starts the server with its levels; a self-test may halt it at once. */
    public static MinecraftServer startServer() {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(SEED);
        server.startLevels();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /** Logs one player in at the overworld's spawn, with operator rights. */
    public static ServerPlayer login(MinecraftServer server) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        player.setPermissionLevel(4);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Runs one command line as the player, prints its errors, then lets the server tick once. */
    public static int runCommand(ServerPlayer player, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        System.out.println("> " + line);
        int result = 0;
        try {
            result = player.f_8924_.m_129892_().m_82094_().execute(command, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
        player.f_8924_.tickServer();
        return result;
    }
}

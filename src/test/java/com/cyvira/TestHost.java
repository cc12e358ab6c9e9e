package com.cyvira;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.Launcher;

/** One server for the whole test run, started and joined through the launcher as a user starts it. */
final class TestHost {
    private static ServerPlayer player;

    private TestHost() {
    }

    static synchronized ServerPlayer player() {
        if (player == null) {
            MinecraftServer server = Launcher.startServer();
            player = Launcher.login(server);
        }
        return player;
    }

    /** Runs a command line as the player and returns the text of the messages it produced. */
    static List<String> run(String line) {
        ServerPlayer player = player();
        int before = player.messages.size();
        Launcher.runCommand(player, line);
        return player.messages.subList(before, player.messages.size()).stream().map(Component::getString).toList();
    }
}

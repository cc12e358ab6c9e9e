// Stand-in for Forge's net.minecraftforge.common.util.FakePlayerFactory (not Forge's code): one fake player per level and profile, made on first request.
package net.minecraftforge.common.util;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    /** The profile of the game's own fake player ("[Minecraft]"). */
    private static final GameProfile MINECRAFT = new GameProfile(
            UUID.nameUUIDFromBytes("FakePlayer:[Minecraft]".getBytes(StandardCharsets.UTF_8)), "[Minecraft]");
    private static final Map<ServerLevel, Map<UUID, FakePlayer>> PLAYERS = new IdentityHashMap<>();

    public static FakePlayer getMinecraft(ServerLevel level) {
        return get(level, MINECRAFT);
    }

    public static FakePlayer get(ServerLevel level, GameProfile username) {
        // Keyed by the level object and the profile's id: the same name on two levels gives two players.
        return PLAYERS.computeIfAbsent(level, l -> new HashMap<>())
                .computeIfAbsent(username.getId(), id -> new FakePlayer(level, username));
    }
}

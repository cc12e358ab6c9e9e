package com.cyvira.capability;

import com.cyvira.network.ModNetwork;
import com.cyvira.network.ReturnPointSyncPacket;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Player-facing helpers for the return point: resolve the capability from a player
 * and pair writes with a server-to-client sync.
 */
public final class ReturnPointUtil {
    private ReturnPointUtil() {}

    /**
     * Resolves the player's {@link IReturnPoint}. Returns empty if the capability is
     * absent.
     */
    public static Optional<IReturnPoint> get(Player player) {
        if (player == null) {
            return Optional.empty();
        }
        return player.getCapability(ReturnPointCapability.RETURN_POINT).resolve();
    }

    /** The stored origin, or null when no return point has been set. */
    @Nullable
    public static ReturnPointData getOrigin(Player player) {
        // Returns null both when the capability is missing and when nothing is stored.
        return get(player).map(IReturnPoint::get).orElse(null);
    }

    /** Whether a return point is currently set. */
    public static boolean isSet(Player player) {
        return get(player).map(IReturnPoint::isSet).orElse(false);
    }

    /** Captures the player's exact spot as the return point and syncs it. */
    public static void capture(ServerPlayer player) {
        get(player).ifPresent(point -> point.set(new ReturnPointData(
            player.m_9236_().m_46472_(),
            player.m_20182_(),
            player.m_146908_(),
            player.m_146909_())));
        // Syncs even when the capability is missing. The packet is then built with a null origin.
        sync(player);
    }

    /** Clears the stored origin and syncs it. */
    public static void clear(Player player) {
        get(player).ifPresent(IReturnPoint::clear);
        // Syncs even when the capability is missing, so the client is told about a null origin
        // either way.
        sync(player);
    }

    /** Copies the return point from one player to another. */
    public static void copy(Player from, Player to) {
        get(from).ifPresent(source ->
            get(to).ifPresent(target -> target.set(source.get())));
    }

    /** Pushes this player's return-point data to the client. */
    public static void sync(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // getOrigin may be null here, and the packet is built with it as it is.
            ModNetwork.sendToPlayer(new ReturnPointSyncPacket(getOrigin(serverPlayer)), serverPlayer);
        }
    }
}

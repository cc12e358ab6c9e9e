package com.cyvira.capability;

import com.cyvira.network.ModNetwork;
import com.cyvira.network.QuestSyncPacket;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Player-facing helpers for the quest log: resolve the capability from a player and
 * pair most writes with a server-to-client sync.
 */
public final class QuestLogUtil {
    private QuestLogUtil() {}

    /** Resolves the player's {@link IQuestLog}, empty if it is absent. */
    public static Optional<IQuestLog> get(@Nullable Player player) {
        if (player == null) {
            return Optional.empty();
        }
        return player.getCapability(QuestLogCapability.QUEST_LOG).resolve();
    }

    /** Reads the state, defaulting to {@link QuestState#UNMET} when the log is missing. */
    public static QuestState state(@Nullable Player player) {
        return get(player).map(IQuestLog::getState).orElse(QuestState.UNMET);
    }

    /** Writes the state and syncs it. */
    public static void setState(Player player, QuestState state) {
        get(player).ifPresent(log -> log.setState(state));
        // Syncs even when the log is absent. The packet then carries UNMET from state().
        sync(player);
    }

    @Nullable
    public static BlockPos claimedHall(@Nullable Player player) {
        // Returns null both for a missing capability and for an unclaimed hall.
        return get(player).map(IQuestLog::getClaimedHall).orElse(null);
    }

    /** Records the origin of a claimed hall and syncs. */
    public static void claimHall(Player player, BlockPos origin) {
        get(player).ifPresent(log -> log.claimHall(origin));
        // claimHall keeps the first hall, so this can sync with no change.
        sync(player);
    }

    public static boolean isSpawned(@Nullable Player player) {
        return get(player).map(IQuestLog::isSpawned).orElse(false);
    }

    /** Writes the spawned flag and syncs. */
    public static void setSpawned(Player player, boolean spawned) {
        get(player).ifPresent(log -> log.setSpawned(spawned));
        sync(player);
    }

    public static boolean hasPathShard(@Nullable Player player) {
        return get(player).map(IQuestLog::hasPathShard).orElse(false);
    }

    /** Marks the Path Shard as given; does not sync. */
    public static void markPathShard(Player player) {
        get(player).ifPresent(log -> log.setPathShard(true));
    }

    /** Copies the quest log from one player to another. */
    public static void copy(Player from, Player to) {
        get(from).ifPresent(source ->
            get(to).ifPresent(target -> {
                // Only a QuestLog target takes the copy. Other IQuestLog implementations are left
                // as they are.
                if (target instanceof QuestLog log) {
                    log.copyFrom(source);
                }
            }));
    }

    /** Pushes this player's quest state to the client. */
    public static void sync(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // Only the state is sent; the hall, spawned and Path Shard flags stay server-side.
            ModNetwork.sendToPlayer(new QuestSyncPacket(state(serverPlayer)), serverPlayer);
        }
    }
}

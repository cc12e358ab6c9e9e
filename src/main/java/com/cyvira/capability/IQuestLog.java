package com.cyvira.capability;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * The player's quest record: the quest state, the claimed hall, whether the
 * spawn has happened, and whether the Path Shard has been given.
 */
public interface IQuestLog {
    /** The quest's current state. Defaults to {@link QuestState#UNMET}. */
    QuestState getState();

    /**
     * Does not sync; QuestLogUtil.setState pairs the write with a client update.
     */
    void setState(QuestState state);

    /**
     * The origin block of this player's claimed hall, or null if no hall has been
     * claimed yet.
     */
    @Nullable
    BlockPos getClaimedHall();

    /**
     * Records the origin block of the claimed hall. A no-op if a hall is already
     * claimed.
     */
    void claimHall(BlockPos origin);

    boolean isSpawned();

    void setSpawned(boolean spawned);

    boolean hasPathShard();

    /**
     * QuestLogUtil.markPathShard only ever sets this to true, and it does not sync.
     */
    void setPathShard(boolean pathShard);
}

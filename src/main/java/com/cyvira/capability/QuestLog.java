/*
 * Keeps one player's quest record in memory, namely the QuestState, the spawned and Path Shard
 * flags and an optional hall origin, and converts it to and from a compound tag for
 * QuestLogProvider. QuestLogUtil reaches it through IQuestLog and uses copyFrom to move a record
 * between players. claimHall sets the hall only once; only load and copyFrom can reset it.
 */
package com.cyvira.capability;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * The default {@link IQuestLog} implementation. Saves the state by name (an unknown
 * name loads as an unmet quest), two boolean facts, and the claimed hall if any.
 */
public class QuestLog implements IQuestLog {
    private QuestState state = QuestState.UNMET;
    @Nullable
    private BlockPos claimedHall;
    private boolean spawned;
    private boolean pathShard;

    @Override
    public QuestState getState() {
        return this.state;
    }

    @Override
    public void setState(QuestState state) {
        this.state = state;
    }

    @Override
    @Nullable
    public BlockPos getClaimedHall() {
        return this.claimedHall;
    }

    @Override
    public void claimHall(BlockPos origin) {
        // First claim wins: a second call with a different origin leaves the stored hall
        // untouched.
        if (this.claimedHall == null) {
            this.claimedHall = origin.m_7949_();
        }
    }

    @Override
    public boolean isSpawned() {
        return this.spawned;
    }

    @Override
    public void setSpawned(boolean spawned) {
        this.spawned = spawned;
    }

    @Override
    public boolean hasPathShard() {
        return this.pathShard;
    }

    @Override
    public void setPathShard(boolean pathShard) {
        this.pathShard = pathShard;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("State", this.state.name());
        tag.m_128379_("Spawned", this.spawned);
        tag.m_128379_("PathShard", this.pathShard);
        if (this.claimedHall != null) {
            // The hall is stored as a three-int array that load passes back to the BlockPos
            // constructor in the same order; with no hall the key is omitted, and load reads that
            // as unclaimed.
            tag.m_128385_("Hall", new int[]{
                this.claimedHall.m_123341_(),
                this.claimedHall.m_123342_(),
                this.claimedHall.m_123343_()
            });
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        // An unknown name falls back to UNMET through QuestState.byName.
        this.state = QuestState.byName(tag.m_128461_("State"));
        this.spawned = tag.m_128471_("Spawned");
        this.pathShard = tag.m_128471_("PathShard");
        // Cleared first so a tag without a usable Hall keeps no hall from earlier state; an array
        // of any length other than three is ignored.
        this.claimedHall = null;
        if (tag.m_128441_("Hall")) {
            int[] at = tag.m_128465_("Hall");
            if (at.length == 3) {
                this.claimedHall = new BlockPos(at[0], at[1], at[2]);
            }
        }
    }

    public void copyFrom(IQuestLog other) {
        this.state = other.getState();
        this.spawned = other.isSpawned();
        this.pathShard = other.hasPathShard();
        BlockPos hall = other.getClaimedHall();
        this.claimedHall = hall == null ? null : hall.m_7949_();
    }
}

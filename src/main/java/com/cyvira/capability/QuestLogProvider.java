/*
 * Attaches one QuestLog to its holder as a Forge capability that answers only QUEST_LOG, and
 * passes NBT serialization directly to the log's save and load.
 */
package com.cyvira.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides a {@link QuestLog} as a capability and persists it.
 */
public class QuestLogProvider implements ICapabilitySerializable<CompoundTag> {
    private final QuestLog log = new QuestLog();
    private LazyOptional<IQuestLog> optional = LazyOptional.of(() -> this.log);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // After invalidate, a new LazyOptional wraps the same log, so lookups made later still see
        // the same record.
        if (!this.optional.isPresent()) {
            this.optional = LazyOptional.of(() -> this.log);
        }
        return QuestLogCapability.QUEST_LOG.orEmpty(cap, this.optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.log.save();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.log.load(nbt);
    }

    /**
     * Invalidates only the current handle; the next getCapability call replaces it.
     */
    public void invalidate() {
        this.optional.invalidate();
    }
}

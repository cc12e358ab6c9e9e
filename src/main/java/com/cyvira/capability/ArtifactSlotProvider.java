/*
 * Attaches one ArtifactSlot to its holder as a Forge capability and routes NBT serialization
 * straight to the slot's save and load. getCapability answers only for ARTIFACT_SLOT, and any
 * other capability gets an empty result.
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
 * Provides an {@link ArtifactSlot} as a capability and persists it.
 */
public class ArtifactSlotProvider implements ICapabilitySerializable<CompoundTag> {
    private final ArtifactSlot slot = new ArtifactSlot();
    private LazyOptional<IArtifactSlot> optional = LazyOptional.of(() -> this.slot);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // After invalidate, a fresh LazyOptional is made over the same slot, so later lookups
        // still reach the stored item.
        if (!this.optional.isPresent()) {
            this.optional = LazyOptional.of(() -> this.slot);
        }
        return ArtifactSlotCapability.ARTIFACT_SLOT.orEmpty(cap, this.optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.slot.save();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.slot.load(nbt);
    }

    /**
     * Invalidates only the current handle; the next getCapability call replaces it.
     */
    public void invalidate() {
        this.optional.invalidate();
    }
}

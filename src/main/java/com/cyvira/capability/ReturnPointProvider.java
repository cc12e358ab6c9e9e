/*
 * Attaches one ReturnPoint to its holder as a Forge capability that answers only RETURN_POINT, and
 * routes NBT serialization straight to the point's save and load.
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
 * Provides a {@link ReturnPoint} as a capability and persists it.
 */
public class ReturnPointProvider implements ICapabilitySerializable<CompoundTag> {
    private final ReturnPoint returnPoint = new ReturnPoint();
    private LazyOptional<IReturnPoint> optional = LazyOptional.of(() -> this.returnPoint);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // After invalidate, a new LazyOptional is built over the same ReturnPoint, so later
        // lookups still see the stored spot.
        if (!this.optional.isPresent()) {
            this.optional = LazyOptional.of(() -> this.returnPoint);
        }
        return ReturnPointCapability.RETURN_POINT.orEmpty(cap, this.optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return this.returnPoint.save();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.returnPoint.load(nbt);
    }

    /**
     * Invalidates only the current handle; the next getCapability call makes a replacement.
     */
    public void invalidate() {
        this.optional.invalidate();
    }
}

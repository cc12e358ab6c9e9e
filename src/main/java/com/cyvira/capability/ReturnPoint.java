/*
 * Holds one player's optional return spot and converts it to and from a compound tag for
 * ReturnPointProvider; a null origin saves as an empty tag.
 */
package com.cyvira.capability;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * The default {@link IReturnPoint} implementation: one optional {@link ReturnPointData}
 * persisted on the player capability.
 */
public class ReturnPoint implements IReturnPoint {
    private static final String TAG_ORIGIN = "Origin";

    @Nullable
    private ReturnPointData origin;

    @Nullable
    @Override
    public ReturnPointData get() {
        return this.origin;
    }

    @Override
    public void set(@Nullable ReturnPointData data) {
        this.origin = data;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (this.origin != null) {
            tag.m_128365_(TAG_ORIGIN, this.origin.save());
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        // Without the Origin key the point is unset; ReturnPointData.load can also return null for
        // a bad dimension id, which leaves it unset too.
        this.origin = tag.m_128441_(TAG_ORIGIN) ? ReturnPointData.load(tag.m_128469_(TAG_ORIGIN)) : null;
    }
}

package com.cyvira.capability;

import org.jetbrains.annotations.Nullable;

/**
 * The player's persistent return point: an optional stored origin.
 */
public interface IReturnPoint {
    /** The stored origin, or null when no return point has been set. */
    @Nullable
    ReturnPointData get();

    /**
     * Null clears the stored origin. isSet() and clear() are built on this and get().
     */
    void set(@Nullable ReturnPointData data);

    /** Whether an origin is currently stored. */
    default boolean isSet() {
        return get() != null;
    }

    /** Clears the stored origin. */
    default void clear() {
        set(null);
    }
}

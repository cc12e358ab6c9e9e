package com.cyvira.client;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side mirror of the local player's return-point state. Starts unset.
 */
public final class ClientReturnPointCache {

    private static boolean present;
    @Nullable
    private static ResourceLocation dimension;

    private ClientReturnPointCache() {
    }

    public static boolean isSet() {
        return present;
    }

    @Nullable
    public static ResourceLocation getDimension() {
        return dimension;
    }

    /** Updates the mirror; a not-present point drops the dimension. */
    public static void set(boolean present, @Nullable ResourceLocation dimension) {
        ClientReturnPointCache.present = present;
        // The dimension is kept only while present is true, so getDimension() is null whenever
        // isSet() is false.
        ClientReturnPointCache.dimension = present ? dimension : null;
    }

    /**
     * Back to the starting state: not present, no dimension.
     */
    public static void clear() {
        set(false, null);
    }
}

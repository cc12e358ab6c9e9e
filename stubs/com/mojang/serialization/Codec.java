// Stand-in for Mojang DataFixerUpper's com.mojang.serialization.Codec (not DFU's code): here only the decoding side, from JSON data files to the value.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    /** Builds the value a data file describes. */
    A decode(JsonElement json);

    /** A codec that always gives the same value. */
    static <A> Codec<A> unit(A value) {
        return json -> value;
    }
}

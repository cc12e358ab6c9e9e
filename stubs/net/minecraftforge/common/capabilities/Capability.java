// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (not Forge's code): the key a capability is looked up by, one per interface name.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public final class Capability<T> {
    Capability() {
    }

    /** The given handle when the asked capability is this one, otherwise an empty one. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}

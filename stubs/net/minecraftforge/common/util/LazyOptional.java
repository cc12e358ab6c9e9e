// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (not Forge's code): a capability handle
// that resolves its value on first use and can be invalidated, after which it is empty.
package net.minecraftforge.common.util;

import java.util.Optional;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return valid;
    }

    public Optional<T> resolve() {
        if (!valid) return Optional.empty();
        if (resolved == null) {
            resolved = supplier.get();
        }
        return Optional.of(resolved);
    }

    /** Ends this handle: every holder of it now sees it empty. */
    public void invalidate() {
        valid = false;
    }

    /** The same handle seen under another type parameter (used by Capability.orEmpty). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }
}

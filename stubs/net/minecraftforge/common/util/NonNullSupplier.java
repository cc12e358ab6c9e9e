// Stand-in for Forge's net.minecraftforge.common.util.NonNullSupplier (not Forge's code): a supplier that never answers null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}

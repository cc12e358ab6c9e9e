// Stand-in for Minecraft's net.minecraft.core.Holder (not the game's code): a reference to a registry value.
package net.minecraft.core;

public interface Holder<T> {
    /** value. */
    T m_203334_();

    /** A registered value. */
    final class Reference<T> implements Holder<T> {
        private final T value;

        public Reference(T value) {
            this.value = value;
        }

        @Override
        public T m_203334_() {
            return value;
        }
    }
}

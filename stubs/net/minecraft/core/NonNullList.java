// Stand-in for Minecraft's net.minecraft.core.NonNullList (not the game's code): a growable list that refuses null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> items = new ArrayList<>();

    protected NonNullList() {}

    /** An empty, growable list. */
    public static <E> NonNullList<E> create() {
        return new NonNullList<>();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public void add(int index, E value) {
        items.add(index, Objects.requireNonNull(value));
    }

    @Override
    public int size() {
        return items.size();
    }
}

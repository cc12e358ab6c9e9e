// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.Property (not the game's code): a named block-state property with its finite list of values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return type;
    }

    /** Every value the property can take, in a fixed order (the first one is the default). */
    public abstract List<T> getPossibleValues();

    /** Text form of a value, as written in block-state strings. */
    public String valueName(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : String.valueOf(value);
    }

    @Override
    public String toString() {
        return name;
    }
}

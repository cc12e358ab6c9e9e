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

    @Override
    public String toString() {
        return name;
    }
}

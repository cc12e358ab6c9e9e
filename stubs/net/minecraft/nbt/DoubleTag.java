// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (not the game's code): a double NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    public static DoubleTag of(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return DOUBLE;
    }

    @Override
    public Number getAsNumber() {
        return Double.valueOf(value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeDouble(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}

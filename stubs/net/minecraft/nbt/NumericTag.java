// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (not the game's code): a number NBT value (byte, int, long, float or double by type id).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    Number number() {
        return value;
    }

    /** getAsLong. */
    public long m_7046_() {
        return value.longValue();
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public String m_7916_() {
        // Gives the bare number, such as 5; in Minecraft a numeric tag's getAsString is its SNBT
        // text with the type suffix, such as 5L.
        return value.toString();
    }

    @Override
    public Tag copy() {
        return this; // immutable
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case BYTE -> out.writeByte(value.byteValue());
            case INT -> out.writeInt(value.intValue());
            case LONG -> out.writeLong(value.longValue());
            case FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.id == id && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + id;
    }

    @Override
    public String toString() {
        return value + switch (id) { case BYTE -> "b"; case LONG -> "L"; case FLOAT -> "f"; case DOUBLE -> "d"; default -> ""; };
    }
}

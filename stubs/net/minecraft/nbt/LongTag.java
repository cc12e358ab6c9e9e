// Stand-in for Minecraft's net.minecraft.nbt.LongTag (not the game's code): a long NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    /** valueOf. */
    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }

    @Override
    public byte getId() {
        return LONG;
    }

    @Override
    public Number getAsNumber() {
        return Long.valueOf(value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}

// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (not the game's code): a byte NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag of(byte value) {
        return new ByteTag(value);
    }

    @Override
    public byte getId() {
        return BYTE;
    }

    @Override
    public Number getAsNumber() {
        return Byte.valueOf(value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}

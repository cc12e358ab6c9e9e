// Stand-in for Minecraft's net.minecraft.nbt.IntTag (not the game's code): a int NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag of(int value) {
        return new IntTag(value);
    }

    @Override
    public byte getId() {
        return INT;
    }

    @Override
    public Number getAsNumber() {
        return Integer.valueOf(value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(value);
    }

    @Override
    public String toString() {
        return value + "";
    }
}

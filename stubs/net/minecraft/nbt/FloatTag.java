// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (not the game's code): a float NBT value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) {
        this.value = value;
    }

    public static FloatTag of(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return FLOAT;
    }

    @Override
    public Number getAsNumber() {
        return Float.valueOf(value);
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeFloat(value);
    }

    @Override
    public String toString() {
        return value + "f";
    }
}

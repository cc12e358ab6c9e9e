// Stand-in for Minecraft's net.minecraft.nbt.LongTag (not the game's code): a long NBT value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) {
        super(LONG, value);
    }

    /** valueOf. */
    public static LongTag m_128882_(long value) {
        return new LongTag(value);
    }
}

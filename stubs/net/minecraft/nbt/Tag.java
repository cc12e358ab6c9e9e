// Stand-in for Minecraft's net.minecraft.nbt.Tag (not the game's code): one NBT value, with its type id and a binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    // Type ids, as the save format numbers them.
    byte BYTE = 1;
    byte INT = 3;
    byte LONG = 4;
    byte FLOAT = 5;
    byte DOUBLE = 6;
    byte STRING = 8;
    byte LIST = 9;
    byte COMPOUND = 10;
    byte INT_ARRAY = 11;

    byte getId();

    /** getAsString: the value as text. */
    String m_7916_();

    /** A deep copy. */
    Tag copy();

    /** Writes the payload (without the type id). */
    void write(DataOutput out) throws IOException;

    /** Reads a payload of the given type. */
    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case BYTE: return new NumericTag(BYTE, in.readByte());
            case INT: return new NumericTag(INT, in.readInt());
            case LONG: return LongTag.m_128882_(in.readLong());
            case FLOAT: return new NumericTag(FLOAT, in.readFloat());
            case DOUBLE: return new NumericTag(DOUBLE, in.readDouble());
            case STRING: return StringTag.m_129297_(in.readUTF());
            case LIST: {
                byte type = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(type, in));
                return list;
            }
            case COMPOUND: {
                CompoundTag tag = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != 0) {
                    String key = in.readUTF();
                    tag.m_128365_(key, read(type, in));
                }
                return tag;
            }
            case INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            default:
                throw new IOException("no tag type " + id + " in this stand-in");
        }
    }
}

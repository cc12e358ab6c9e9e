// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (not the game's code): a string-keyed map of NBT values; absent or mistyped keys read as 0 / "" / empty.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, so getAllKeys, write and toString visit them in the order
     * they were put; Minecraft's CompoundTag keeps its tags in a hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    /** put: stores a tag, returning the one it replaced. */
    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void m_128405_(String key, int v) {
        tags.put(key, new NumericTag(INT, v));
    }

    public void m_128356_(String key, long v) {
        tags.put(key, LongTag.m_128882_(v));
    }

    public void m_128350_(String key, float v) {
        tags.put(key, new NumericTag(FLOAT, v));
    }

    public void m_128347_(String key, double v) {
        tags.put(key, new NumericTag(DOUBLE, v));
    }

    public void m_128359_(String key, String v) {
        tags.put(key, StringTag.m_129297_(v));
    }

    /** putBoolean: stored as a byte 0/1. */
    public void m_128379_(String key, boolean v) {
        tags.put(key, new NumericTag(BYTE, (byte) (v ? 1 : 0)));
    }

    public void m_128385_(String key, int[] v) {
        tags.put(key, new IntArrayTag(v));
    }

    /** putUUID: stored as four ints. */
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    /** hasUUID: an int array of four. */
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.getAsIntArray().length == 4;
    }

    /** getUUID. */
    public UUID m_128342_(String key) {
        int[] v = ((IntArrayTag) tags.get(key)).getAsIntArray();
        long hi = ((long) v[0] << 32) | (v[1] & 0xFFFFFFFFL);
        long lo = ((long) v[2] << 32) | (v[3] & 0xFFFFFFFFL);
        return new UUID(hi, lo);
    }

    /** getAllKeys. */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** contains. */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.number() : 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.getAsIntArray() : new int[0];
    }

    /** getCompound: the stored compound, or a new empty one. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList: the stored list when its elements have the given type (or it is empty), else a new empty one. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) {
            return l;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return COMPOUND;
    }

    @Override
    public String m_7916_() {
        return toString();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            // Keys are written bare here; Minecraft's string form quotes any key holding
            // characters other than letters, digits and ._+-, so a key such as "a b" prints
            // unquoted only in this stub.
            b.append(first ? "" : ",").append(e.getKey()).append(':').append(e.getValue());
            first = false;
        }
        return b.append('}').toString();
    }
}

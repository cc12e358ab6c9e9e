// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (not the game's code): a growable byte buffer; reads return what was written, in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {}

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        // Reads past the written bytes without a check, giving zeros until the array ends; a
        // Netty-backed buffer in the game throws IndexOutOfBoundsException there.
        return data[readerIndex++];
    }

    private byte[] readBytes(int n) {
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) out[i] = readByte();
        return out;
    }

    private FriendlyByteBuf writeBytes(byte[] bytes) {
        m_130130_(bytes.length);
        for (byte b : bytes) writeByte(b);
        return this;
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        return writeByte(v ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    /** writeVarInt: here plainly four bytes, high byte first. */
    public FriendlyByteBuf m_130130_(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(v >> shift);
        }
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = v << 8 | (readByte() & 0xFF);
        }
        return v;
    }

    /** writeEnum: the ordinal. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum. */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }

    /** writeResourceLocation: length-prefixed UTF-8 "ns:path". */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return writeBytes(id.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** readResourceLocation. */
    public ResourceLocation m_130281_() {
        // Reads the length and text with no upper bound, whereas the game caps resource-location
        // strings at 32767 characters and rejects longer ones.
        return new ResourceLocation(new String(readBytes(m_130242_()), StandardCharsets.UTF_8));
    }

    /** writeItem: present flag, then the stack's saved NBT in binary. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return this;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stack.m_41739_(new CompoundTag()).write(new DataOutputStream(bytes));
            return writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** readItem. */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        byte[] bytes = readBytes(m_130242_());
        try {
            return ItemStack.m_41712_((CompoundTag) Tag.read(Tag.COMPOUND, new DataInputStream(new ByteArrayInputStream(bytes))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

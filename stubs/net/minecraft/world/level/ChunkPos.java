// Stand-in for Minecraft's net.minecraft.world.level.ChunkPos (not the game's code): a 16x16 column's coordinates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * No toString is defined, so it prints as Object does, unlike Minecraft's ChunkPos, which prints
 * "[x, z]".
 */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public int getMinBlockX() {
        return f_45578_ << 4;
    }

    public int getMinBlockZ() {
        return f_45579_ << 4;
    }

    public int getMaxBlockX() {
        return (f_45578_ << 4) + 15;
    }

    public int getMaxBlockZ() {
        return (f_45579_ << 4) + 15;
    }

    public int m_151390_() {
        return getMinBlockX() + 7;
    }

    public int m_151393_() {
        return getMinBlockZ() + 7;
    }

    public BlockPos m_151394_(int y) {
        return new BlockPos(m_151390_(), y, m_151393_());
    }

    public static long asLong(int x, int z) {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_;
    }

    @Override
    public int hashCode() {
        return 31 * f_45578_ + f_45579_;
    }
}

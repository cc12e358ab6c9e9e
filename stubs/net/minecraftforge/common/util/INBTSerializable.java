// Stand-in for Forge's net.minecraftforge.common.util.INBTSerializable (not Forge's code): an object saved to and loaded from one NBT tag.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}

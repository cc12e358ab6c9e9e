// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData (not the game's code): named per-level data (kept in memory, so marking it dirty has nothing to schedule).
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
    }
}

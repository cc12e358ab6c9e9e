// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (not the game's code): a level's saved data by name, kept in memory; save() stores each dirty entry's NBT, which a later load reads back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    // The "disk": each entry's last saved NBT.
    private final Map<String, CompoundTag> stored = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        SavedData present = cache.get(name);
        if (present != null) return (T) present;
        CompoundTag tag = stored.get(name);
        T data = tag != null ? load.apply(tag) : factory.get();
        cache.put(name, data);
        return data;
    }

    /** Writes every dirty entry's NBT to the store and clears its dirty flag. */
    public synchronized void save() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (data.isDirty()) {
                stored.put(entry.getKey(), data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        }
    }
}

// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry (not Forge's code): IForgeRegistry over the game's own registry for the same key.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Delegates lookups to the game's registry, unlike Forge's, which keeps its own entry maps.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return BuiltInRegistries.registry(key).containsKey(id);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        return BuiltInRegistries.registry(key).m_7981_(value);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }
}

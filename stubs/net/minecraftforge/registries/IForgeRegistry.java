// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry (not Forge's code): Forge's view of one game registry.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    boolean containsKey(ResourceLocation key);

    @Nullable
    ResourceLocation getKey(V value);

    /** The key of the game registry underneath (read by DeferredRegister). */
    ResourceKey<Registry<V>> getRegistryKey();
}

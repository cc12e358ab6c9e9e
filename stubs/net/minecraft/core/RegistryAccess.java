// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (not the game's code): looks registries up in BuiltInRegistries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    /** The one registry access of the process: every registry lives in BuiltInRegistries. */
    Frozen BUILT_IN = new Frozen() {};

    /** registryOrThrow. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) BuiltInRegistries.registry((ResourceKey) key);
    }

    interface Frozen extends RegistryAccess {}
}

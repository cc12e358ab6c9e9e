// Stand-in for Minecraft's net.minecraft.core.Registry (not the game's code): the read side of an id-to-value registry.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** get by id. */
    @Nullable
    T m_7745_(@Nullable ResourceLocation id);

    /** get by key. */
    @Nullable
    T m_6246_(@Nullable ResourceKey<T> key);

    /** getHolder. */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    Set<ResourceLocation> keySet();
}

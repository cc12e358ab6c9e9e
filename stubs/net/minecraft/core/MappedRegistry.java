// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (not the game's code): a writable registry kept in insertion order.
package net.minecraft.core;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new IdentityHashMap<>();

    /** Registers the value under an id and returns it. */
    public synchronized T register(ResourceLocation id, T value) {
        // Putting an id that is already present silently replaces its value here and leaves the
        // old value still mapped to that id in idOf; Minecraft's MappedRegistry throws on a
        // duplicate key instead.
        byId.put(id, new Holder.Reference<>(value));
        idOf.put(value, id);
        return value;
    }

    @Override
    @Nullable
    public T m_7745_(@Nullable ResourceLocation id) {
        Holder.Reference<T> h = id == null ? null : byId.get(id);
        return h == null ? null : h.m_203334_();
    }

    @Override
    @Nullable
    public T m_6246_(@Nullable ResourceKey<T> k) {
        return k == null ? null : m_7745_(k.m_135782_());
    }

    @Nullable
    public ResourceLocation m_7981_(T value) {
        return idOf.get(value);
    }

    @Override
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) {
        return Optional.ofNullable(byId.get(k.m_135782_()));
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::m_203334_).iterator();
    }
}

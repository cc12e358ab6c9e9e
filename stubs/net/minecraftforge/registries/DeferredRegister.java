// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (not Forge's code): collects a mod's
// entries and registers them into the game registry when that registry's RegisterEvent fires on the mod bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every registry some DeferredRegister targets, in first-use order (ModLoader fires events for these). */
    private static final Set<ResourceKey<? extends Registry<?>>> TARGETED = new LinkedHashSet<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
        TARGETED.add(registryKey);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (!event.getRegistryKey().equals(registryKey)) return;
        MappedRegistry<T> registry = BuiltInRegistries.registry(registryKey);
        // In the order the mod declared them, so later suppliers may read earlier entries.
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            bindAndRegister(registry, e.getKey(), e.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T, I extends T> void bindAndRegister(MappedRegistry<T> registry, RegistryObject<I> obj, Supplier<? extends T> sup) {
        I value = (I) sup.get();
        registry.register(obj.getId(), value);
        obj.bind(value);
    }

    /** The registries DeferredRegisters target, in first-use order (read by ModLoader). */
    public static List<ResourceKey<? extends Registry<?>>> targetedRegistries() {
        return new ArrayList<>(TARGETED);
    }
}

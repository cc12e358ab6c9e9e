// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (not Forge's code): a named slot a DeferredRegister fills when its registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** The registered value (null until its registry event has fired). */
    @Override
    public T get() {
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }

    void bind(T registered) {
        this.value = registered;
    }
}

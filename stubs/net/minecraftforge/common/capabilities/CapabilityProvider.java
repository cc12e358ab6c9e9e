// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityProvider (not Forge's code): base of
// objects that carry attached capabilities (Entity); gathers them through AttachCapabilitiesEvent and
// answers lookups from the attached providers while valid.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final List<ICapabilityProvider> providers = new ArrayList<>();
    private final List<Runnable> invalidationListeners = new ArrayList<>();
    private boolean valid = true;

    protected CapabilityProvider() {
    }

    /** Posts AttachCapabilitiesEvent for B (the type argument the subclass gives, e.g. Entity) and keeps what listeners attach. */
    @SuppressWarnings("unchecked")
    protected void gatherCapabilities() {
        Class<B> base = (Class<B>) baseClass();
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(base, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.getCapabilities().values());
        invalidationListeners.addAll(event.getListeners());
    }

    /** The class named by `extends CapabilityProvider<X>` in the first subclass. */
    private Class<?> baseClass() {
        Class<?> c = getClass();
        while (c.getSuperclass() != CapabilityProvider.class) {
            c = c.getSuperclass();
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class<?> arg) {
            return arg;
        }
        return c;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // An invalidated object (removed, or the old player after a clone) exposes nothing.
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : providers) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Ends the capabilities: lookups answer empty and the attach-time listeners run. */
    public void invalidateCaps() {
        valid = false;
        for (Runnable listener : invalidationListeners) {
            listener.run();
        }
    }

    /** Makes the capabilities answer again after invalidateCaps(). */
    public void reviveCaps() {
        valid = true;
    }
}

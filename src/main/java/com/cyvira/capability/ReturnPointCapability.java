package com.cyvira.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

/**
 * The capability token for {@link IReturnPoint}, provided by
 * {@link ReturnPointProvider}.
 */
public final class ReturnPointCapability {
    /** The capability token. */
    public static final Capability<IReturnPoint> RETURN_POINT =
        CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Holder for the static token only.
     */
    private ReturnPointCapability() {}

    /** Registers the capability type with Forge. Call from the mod event bus. */
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Binds IReturnPoint to the RETURN_POINT token. Call this once during capability
        // registration.
        event.register(IReturnPoint.class);
    }
}

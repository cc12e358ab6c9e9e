package com.cyvira.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

/**
 * The capability token for {@link IArtifactSlot}: the player's Artifact slot.
 */
public final class ArtifactSlotCapability {
    /** The capability token. */
    public static final Capability<IArtifactSlot> ARTIFACT_SLOT =
        CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Holder for the static token only.
     */
    private ArtifactSlotCapability() {}

    /** Registers the capability type with Forge. Call from the mod event bus. */
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Binds IArtifactSlot to the ARTIFACT_SLOT token. Call this once during capability
        // registration.
        event.register(IArtifactSlot.class);
    }
}

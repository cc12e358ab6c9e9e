package com.cyvira.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;

/**
 * The capability token for {@link IQuestLog}: the quest record kept on the player.
 */
public final class QuestLogCapability {
    /** The capability token. */
    public static final Capability<IQuestLog> QUEST_LOG =
        CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Holder for the static token only.
     */
    private QuestLogCapability() {}

    /** Registers the capability type with Forge. Call from the mod event bus. */
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Binds IQuestLog to the QUEST_LOG token. Call this once during capability registration.
        event.register(IQuestLog.class);
    }
}

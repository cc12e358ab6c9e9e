package com.cyvira.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's client-side key mappings. Currently just the destinations key
 * (Ctrl+M). Registered on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "cyvira", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyMappings {

    /** Translation key for the options-screen controls category heading. */
    public static final String CATEGORY = "key.categories.cyvira";

    /** Opens the destinations menu. Default Ctrl+M. */
    public static final KeyMapping OPEN_DESTINATIONS = new KeyMapping(
            "key.cyvira.open_destinations", KeyConflictContext.IN_GAME, KeyModifier.CONTROL,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_M, CATEGORY);

    private ModKeyMappings() {
    }

    /**
     * Registering here puts the mapping on the controls screen; code polls the static
     * OPEN_DESTINATIONS field itself.
     */
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_DESTINATIONS);
    }
}

package com.cyvira.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.cyvira.client.screen.DestinationSelectScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.event.TickEvent;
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

    /** Polls OPEN_DESTINATIONS once a client tick. Tick events fire on the Forge bus, not the mod bus. */
    @Mod.EventBusSubscriber(modid = "cyvira", value = Dist.CLIENT)
    public static final class Poll {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // consumeClick takes one queued press, so each press opens the screen once.
            if (event.phase == TickEvent.Phase.END && OPEN_DESTINATIONS.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new DestinationSelectScreen());
            }
        }
    }
}

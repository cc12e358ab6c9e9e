package com.cyvira.client.render;

import com.cyvira.CyviRa;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handler that registers client-side dimension special effects.
 * Enabled on the mod event bus by the {@link Mod.EventBusSubscriber} annotation.
 *
 * Must run on Dist.CLIENT — this class references client-only rendering APIs.
 */
@Mod.EventBusSubscriber(
    modid = "cyvira",
    bus = Mod.EventBusSubscriber.Bus.MOD,
    value = Dist.CLIENT
)
public final class ModDimensionEffects {

    /** Effects id for the icy_depths dimension. */
    public static final ResourceLocation ICY_DEPTHS_EFFECTS =
        new ResourceLocation("cyvira", "icy_depths");

    private ModDimensionEffects() {
        // Utility class
    }

    /**
     * Runs on the mod bus during client registration. The id must match the effects id that the
     * dimension type names, or these effects are never used.
     */
    @SubscribeEvent
    public static void onRegisterDimensionEffects(RegisterDimensionSpecialEffectsEvent event) {
        // One instance serves every level with this id, so its sunrise buffer is shared among
        // them.
        event.register(ICY_DEPTHS_EFFECTS, new IcyDepthsEffects());
        CyviRa.LOGGER.info("Registered dimension special effects for {}", ICY_DEPTHS_EFFECTS);
    }
}

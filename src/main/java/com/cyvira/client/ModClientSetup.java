/*
 * Registers the client-side rendering for the mod's entities and for one block entity, using two
 * mod-bus setup events. The first handler pairs each ModModelLayers key with its model's
 * body-layer factory. The second handler binds a renderer to each entity type and to the frozen
 * chest block entity type.
 */
package com.cyvira.client;

import com.cyvira.client.render.FrostShardRenderer;
import com.cyvira.client.render.FrozenChestRenderer;
import com.cyvira.client.render.entity.AuroraWispModel;
import com.cyvira.client.render.entity.AuroraWispRenderer;
import com.cyvira.client.render.entity.CrestBasaltModel;
import com.cyvira.client.render.entity.CrestMicaModel;
import com.cyvira.client.render.entity.CrestPebbleModel;
import com.cyvira.client.render.entity.CrestQuartzModel;
import com.cyvira.client.render.entity.CrestResidentModel;
import com.cyvira.client.render.entity.CrestSlateModel;
import com.cyvira.client.render.entity.CrestVillagerRenderer;
import com.cyvira.client.render.entity.FlintModel;
import com.cyvira.client.render.entity.FlintRenderer;
import com.cyvira.client.render.entity.FloeSovereignModel;
import com.cyvira.client.render.entity.FloeSovereignRenderer;
import com.cyvira.client.render.entity.ModModelLayers;
import com.cyvira.client.render.entity.RimeMiteModel;
import com.cyvira.client.render.entity.RimeMiteRenderer;
import com.cyvira.client.render.entity.RimeboundModel;
import com.cyvira.client.render.entity.RimeboundRenderer;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModBlockEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * With value CLIENT these handlers are subscribed only on the physical client, so a dedicated
 * server never loads the renderer and model classes named here.
 */
@Mod.EventBusSubscriber(modid = "cyvira", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModClientSetup {

    private ModClientSetup() {
    }

    /**
     * Each call passes a factory method reference instead of a built layer, and the event calls
     * that factory. A new model needs its key and factory added here as well as a renderer below.
     */
    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.RIMEBOUND, RimeboundModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.RIME_MITE, RimeMiteModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.AURORA_WISP, AuroraWispModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FLOE_SOVEREIGN, FloeSovereignModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FLINT, FlintModel::createBodyLayer);
        // The six Crest layers are registered separately here, while onRegisterRenderers binds one
        // CrestVillagerRenderer to the single crest villager entity type.
        event.registerLayerDefinition(ModModelLayers.CREST_RESIDENT, CrestResidentModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CREST_BASALT, CrestBasaltModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CREST_MICA, CrestMicaModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CREST_QUARTZ, CrestQuartzModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CREST_SLATE, CrestSlateModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.CREST_PEBBLE, CrestPebbleModel::createBodyLayer);
    }

    /**
     * The types are read with get() inside the handler because registry objects only resolve once
     * registration has run. Reading them earlier, for example in a static field, would fail.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.RIMEBOUND.get(), RimeboundRenderer::new);
        event.registerEntityRenderer(ModEntities.RIME_MITE.get(), RimeMiteRenderer::new);
        event.registerEntityRenderer(ModEntities.AURORA_WISP.get(), AuroraWispRenderer::new);
        event.registerEntityRenderer(ModEntities.FLOE_SOVEREIGN.get(), FloeSovereignRenderer::new);
        event.registerEntityRenderer(ModEntities.FLINT.get(), FlintRenderer::new);
        // The frozen chest is a block entity, so it goes through the block entity registration
        // rather than the entity one.
        event.registerBlockEntityRenderer(ModBlockEntities.FROZEN_CHEST.get(), FrozenChestRenderer::new);
        event.registerEntityRenderer(ModEntities.CREST_VILLAGER.get(), CrestVillagerRenderer::new);
        event.registerEntityRenderer(ModEntities.FROST_SHARD.get(), FrostShardRenderer::new);
        // The scythe projectile reuses the vanilla thrown-item renderer, so it is drawn as its
        // item and needs no layer above.
        event.registerEntityRenderer(ModEntities.ECLIPSE_SCYTHE_PROJECTILE.get(), ThrownItemRenderer::new);
    }
}

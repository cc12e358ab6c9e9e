/*
 * Draws aurora wisps through the mob renderer, using a model built from the aurora wisp layer and
 * one fixed texture for every wisp.
 */
package com.cyvira.client.render.entity;

import com.cyvira.entity.AuroraWispEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class AuroraWispRenderer extends MobRenderer<AuroraWispEntity, AuroraWispModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("cyvira", "textures/entity/aurora_wisp.png");

    public AuroraWispRenderer(EntityRendererProvider.Context context) {
        // The model looks up its wing and trail parts once here, when the renderer is built; 0.3
        // is the shadow radius.
        super(context, new AuroraWispModel(context.m_174023_(ModModelLayers.AURORA_WISP)), 0.3F);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull AuroraWispEntity entity) {
        return TEXTURE;
    }
}

package com.cyvira.client.render.entity;

import com.cyvira.entity.RimeboundEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/** Renderer for the Rimebound. */
public class RimeboundRenderer extends MobRenderer<RimeboundEntity, RimeboundModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("cyvira", "textures/entity/rimebound.png");

    public RimeboundRenderer(EntityRendererProvider.Context context) {
        // The model is built from the RIMEBOUND layer. 0.5F is the shadow radius, a little under
        // the 0.6 width of the body.
        super(context, new RimeboundModel(context.m_174023_(ModModelLayers.RIMEBOUND)), 0.5F);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RimeboundEntity entity) {
        return TEXTURE;
    }
}

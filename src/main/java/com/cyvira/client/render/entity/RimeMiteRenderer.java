/*
 * Renders the Rime Mite with a RimeMiteModel baked from the RIME_MITE layer and a single texture
 * used for every instance.
 */
package com.cyvira.client.render.entity;

import com.cyvira.entity.RimeMiteEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/** Renderer for the Rime Mite. */
public class RimeMiteRenderer extends MobRenderer<RimeMiteEntity, RimeMiteModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("cyvira", "textures/entity/rime_mite.png");

    public RimeMiteRenderer(EntityRendererProvider.Context context) {
        // 0.3F is the shadow radius passed to MobRenderer, sized for a small mob.
        super(context, new RimeMiteModel(context.m_174023_(ModModelLayers.RIME_MITE)), 0.3F);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RimeMiteEntity entity) {
        return TEXTURE;
    }
}

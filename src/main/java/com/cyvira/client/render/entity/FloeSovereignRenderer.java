/*
 * Draws the Floe Sovereign with one fixed texture, a held-item layer and, only in its EMERGE
 * state, an extra vertical offset. The constructor bakes a FloeSovereignModel from the
 * FLOE_SOVEREIGN layer. Each frame, the pose hook reads the entity's state and client tick count,
 * runs the inherited transform, then adds the offset.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.cyvira.entity.FloeSovereignEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/** Renderer for the Floe Sovereign. */
public class FloeSovereignRenderer extends MobRenderer<FloeSovereignEntity, FloeSovereignModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("cyvira", "textures/entity/floe_sovereign.png");

    public FloeSovereignRenderer(EntityRendererProvider.Context context) {
        // The 0.9F goes to MobRenderer as the shadow radius, three times the Rime Mite's 0.3F.
        super(context, new FloeSovereignModel(context.m_174023_(ModModelLayers.FLOE_SOVEREIGN)), 0.9F);
        m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull FloeSovereignEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7523_(@NotNull FloeSovereignEntity entity, @NotNull PoseStack pose, float ageInTicks,
                                  float bodyYaw, float partialTicks) {
        // The inherited step runs first, so the emerge offset is stacked on top of what it sets up
        // on the pose.
        super.m_7523_(entity, pose, ageInTicks, bodyYaw, partialTicks);
        if (entity.getState() != FloeSovereignEntity.State.EMERGE) {
            return;
        }
        // While emerging, the boss rises up out of the ground over 70 ticks.
        float t = entity.getClientStateTicks() + partialTicks;
        // Adding partialTicks lets the motion move between ticks, and dividing by 70 maps the tick
        // count onto the input of ease; at t = 35 that input is 0.5.
        double rise = FloeSovereignEntity.ease(t / 70.0F);
        // The vertical term is -3.2 scaled by (1 - rise), so a rise of 0 gives -3.2 and a rise of
        // 1 gives 0.
        pose.m_252880_(0.0F, (float) (-3.2 * (1.0 - rise)), 0.0F);
    }
}

/*
 * Draws Flint with FlintModel, offsets the pose while he sits, and picks between two textures. The
 * choice rests wholly on FlintEntity.showsThawedSkin.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.cyvira.entity.FlintEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Renders Flint with either the ice skin or the thawed skin, depending on his thaw progress and
 * ceremony ticks.
 */
public class FlintRenderer extends MobRenderer<FlintEntity, FlintModel> {
	/**
	 * Both textures are built once as constants and shared by every Flint.
	 */
	private static final ResourceLocation ICE = new ResourceLocation("cyvira", "textures/entity/flint.png");
	private static final ResourceLocation THAWED = new ResourceLocation("cyvira", "textures/entity/flint_thawed.png");

	public FlintRenderer(EntityRendererProvider.Context context) {
		super(context, new FlintModel(context.m_174023_(ModModelLayers.FLINT)), 0.4F);
	}

	@Override
	protected void m_7523_(@NotNull FlintEntity entity, @NotNull PoseStack pose, float ageInTicks, float bodyYaw,
			float partialTicks) {
		super.m_7523_(entity, pose, ageInTicks, bodyYaw, partialTicks);
		// The same -0.625 y offset that adult crest villagers use when sitting.
		if (entity.isSitting()) pose.m_252880_(0.0F, -0.625F, 0.0F);
	}

	@Override
	public @NotNull ResourceLocation m_5478_(@NotNull FlintEntity entity) {
		// The renderer holds no thaw rule of its own; it passes thaw progress and ceremony ticks
		// to the static test on the entity.
		return FlintEntity.showsThawedSkin(entity.thawProgress(), entity.getCeremonyTicks()) ? THAWED : ICE;
	}
}

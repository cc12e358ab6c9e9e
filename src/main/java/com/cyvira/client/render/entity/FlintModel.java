/*
 * Builds and poses Flint's mesh, where the left leg is drawn either as a stump, wrap and peg or as
 * one whole leg. createBodyLayer defines the named parts, and the constructor looks up nine of
 * them by those names. Each frame m_6973_ resets yaw and roll, then applies head look, walking
 * swing, leg visibility, the aiming pose and the sitting pose in that order, so later steps
 * override earlier ones. m_7695_ draws everything from the root.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.FlintEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Biped model on a 64x64 sheet whose left leg is either a stump with a peg or, once restored, a
 * whole leg.
 */
public class FlintModel extends EntityModel<FlintEntity> {
	private final ModelPart root;
	private final ModelPart head;
	private final ModelPart armRight;
	private final ModelPart armLeft;
	private final ModelPart legRight;
	private final ModelPart thighLeft;
	private final ModelPart wrap;
	private final ModelPart pegLeft;
	private final ModelPart legLeft;
	private final ModelPart mawSmall;

	/**
	 * Each name must match one defined in createBodyLayer; the body part is not looked up because
	 * nothing here poses it.
	 */
	public FlintModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.armRight = root.m_171324_("arm_right");
		this.armLeft = root.m_171324_("arm_left");
		this.legRight = root.m_171324_("leg_right");
		this.thighLeft = root.m_171324_("thigh_left");
		this.wrap = root.m_171324_("wrap");
		this.pegLeft = root.m_171324_("peg_left");
		this.legLeft = root.m_171324_("leg_left");
		this.mawSmall = root.m_171324_("maw_small");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition parts = mesh.m_171576_();

		parts.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		parts.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(32, 0).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
				PartPose.f_171404_);

		parts.m_171599_("arm_right", CubeListBuilder.m_171558_()
				.m_171514_(0, 16).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
				PartPose.m_171423_(-5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		parts.m_171599_("arm_left", CubeListBuilder.m_171558_()
				.m_171514_(16, 16).m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
				PartPose.m_171423_(5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// The right leg is whole.
		parts.m_171599_("leg_right", CubeListBuilder.m_171558_()
				.m_171514_(32, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
				PartPose.m_171423_(-2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// Left stump, wrap and peg, shown until he is restored.
		parts.m_171599_("thigh_left", CubeListBuilder.m_171558_()
				.m_171514_(0, 32).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 6.0F, 4.0F),
				PartPose.m_171423_(2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		// The wrap and peg share the thigh's pivot, so copying the thigh's rotation onto them
		// keeps the three pieces moving as one. The peg box ends at y 12 (8 + 4), level with the
		// whole leg's 12-unit length.
		parts.m_171599_("wrap", CubeListBuilder.m_171558_()
				.m_171514_(16, 32).m_171481_(-2.0F, 6.0F, -3.0F, 4.0F, 2.0F, 6.0F),
				PartPose.m_171423_(2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		parts.m_171599_("peg_left", CubeListBuilder.m_171558_()
				.m_171514_(36, 32).m_171481_(-1.0F, 8.0F, -1.0F, 2.0F, 4.0F, 2.0F),
				PartPose.m_171423_(2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		// Whole left leg, shown once restored.
		parts.m_171599_("leg_left", CubeListBuilder.m_171558_()
				.m_171514_(48, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
				PartPose.m_171423_(2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// Shares the left arm's pivot (5, 2, 0), and its box starts at x 3, where the arm box (x
		// -1 to 3) ends, so copying the arm's rotation carries it along the arm's outer face.
		parts.m_171599_("maw_small", CubeListBuilder.m_171558_()
				.m_171514_(44, 32).m_171481_(3.0F, 3.0F, -2.0F, 2.0F, 6.0F, 4.0F),
				PartPose.m_171423_(5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// Every texture offset above must fit inside this 64 by 64 sheet.
		return LayerDefinition.m_171565_(mesh, 64, 64);
	}

	@Override
	public void m_6973_(FlintEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// Look angles come in degrees and are turned into radians by the factor π/180.
		this.head.f_104204_ = netHeadYaw * 0.017453292F;
		this.head.f_104203_ = headPitch * 0.017453292F;
		// The sitting pose below sets yaw and roll, and one model serves every Flint, so both start
		// from rest each frame.
		for (ModelPart part : new ModelPart[] {this.legRight, this.thighLeft, this.wrap, this.pegLeft,
				this.armRight, this.armLeft, this.mawSmall}) {
			part.f_104204_ = 0.0F;
			part.f_104205_ = 0.0F;
		}
		// cycle and counter are one wave half a turn apart, scaled by limbSwingAmount, so both are
		// 0 while standing still.
		float cycle = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
		float counter = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
		boolean restored = entity.isRestored();
		// Exactly one of the whole leg and the stump set is visible at a time.
		this.legLeft.f_104207_ = restored;
		this.thighLeft.f_104207_ = !restored;
		this.wrap.f_104207_ = !restored;
		this.pegLeft.f_104207_ = !restored;
		this.legRight.f_104203_ = cycle * 1.4F;
		this.legLeft.f_104203_ = counter * 1.4F;
		// The stump swings at half the whole leg's factor (0.7 against 1.4), and the wrap and peg
		// copy it.
		this.thighLeft.f_104203_ = counter * 0.7F;
		this.wrap.f_104203_ = this.thighLeft.f_104203_;
		this.pegLeft.f_104203_ = this.thighLeft.f_104203_;
		// The right arm follows counter, opposite the right leg, which follows cycle.
		this.armRight.f_104203_ = counter * 0.6F;
		// The left arm swings opposite the right and is raised level while aiming; the maw follows it.
		this.armLeft.f_104203_ = cycle * 0.6F;
		// Aiming replaces the swing with a fixed pitch of -1.45 radians.
		if (entity.isAiming()) {
			this.armLeft.f_104203_ = -1.45F;
			this.armLeft.f_104205_ = 0.0F;
		}
		// Copied after the aiming check, so the maw matches the arm in either case; sitting copies
		// it again below.
		this.mawSmall.f_104203_ = this.armLeft.f_104203_;
		// Sitting is applied last, so it overrides both the walking swing and the aiming pose.
		if (entity.isSitting()) {
			// Legs folded forward and splayed, arms angled inward.
			this.legRight.f_104203_ = -1.4137167F;
			this.legRight.f_104204_ = 0.31415927F;
			this.legRight.f_104205_ = 0.07853982F;
			// The left side mirrors the right: the same pitch with negated yaw and roll.
			this.thighLeft.f_104203_ = -1.4137167F;
			this.thighLeft.f_104204_ = -0.31415927F;
			this.thighLeft.f_104205_ = -0.07853982F;
			this.wrap.f_104203_ = this.thighLeft.f_104203_;
			this.wrap.f_104204_ = this.thighLeft.f_104204_;
			this.wrap.f_104205_ = this.thighLeft.f_104205_;
			this.pegLeft.f_104203_ = this.thighLeft.f_104203_;
			this.pegLeft.f_104204_ = this.thighLeft.f_104204_;
			this.pegLeft.f_104205_ = this.thighLeft.f_104205_;
			this.armRight.f_104203_ = -0.55F;
			this.armRight.f_104205_ = 0.38F;
			this.armLeft.f_104203_ = -0.55F;
			this.armLeft.f_104205_ = -0.38F;
			this.mawSmall.f_104203_ = this.armLeft.f_104203_;
			this.mawSmall.f_104205_ = this.armLeft.f_104205_;
		}
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
			float red, float green, float blue, float alpha) {
		// Renders from the root, which holds every part added in createBodyLayer, including the
		// body that has no field here.
		this.root.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
	}
}

/*
 * Builds and animates the floe sovereign boss mesh on a 128 by 128 sheet. The constructor keeps
 * eleven parts, and m_6973_ poses them in layers each frame: head look, a reset of rotations the
 * state poses touch, walk swing, armor visibility, the maw state for the left arm, then the attack
 * state, which may override that arm again. The maw parts copy the left arm's rotation after it
 * changes. m_6002_ places held items at whichever arm is asked for.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.FloeSovereignEntity;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

import org.jetbrains.annotations.NotNull;

/**
 * Humanoid boss model on a 128x128 sheet with a maw weapon on the left arm, a crown of spikes, and
 * shoulder plates and a chest shell that disappear once shattered.
 */
public class FloeSovereignModel extends EntityModel<FloeSovereignEntity> implements ArmedModel {
	private final ModelPart root;
	private final ModelPart legRight;
	private final ModelPart legLeft;
	private final ModelPart body;
	private final ModelPart head;
	private final ModelPart armRight;
	private final ModelPart armLeft;
	private final ModelPart mawBody;
	private final ModelPart mawBarrel;
	private final ModelPart shoulderRight;
	private final ModelPart shoulderLeft;
	private final ModelPart chestShell;

	public FloeSovereignModel(ModelPart root) {
		this.root = root;
		this.legRight = root.m_171324_("leg_right");
		this.legLeft = root.m_171324_("leg_left");
		this.body = root.m_171324_("body");
		this.head = root.m_171324_("head");
		this.armRight = root.m_171324_("arm_right");
		this.armLeft = root.m_171324_("arm_left");
		this.mawBody = root.m_171324_("maw_body");
		this.mawBarrel = root.m_171324_("maw_barrel");
		this.shoulderRight = root.m_171324_("shoulder_right");
		this.shoulderLeft = root.m_171324_("shoulder_left");
		this.chestShell = root.m_171324_("chest_shell");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition parts = mesh.m_171576_();

		parts.m_171599_("leg_right", CubeListBuilder.m_171558_()
				.m_171514_(0, 26).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 16.0F, 6.0F),
				PartPose.m_171423_(-5.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		parts.m_171599_("leg_left", CubeListBuilder.m_171558_()
				.m_171514_(24, 26).m_171481_(-3.0F, 0.0F, -3.0F, 6.0F, 16.0F, 6.0F),
				PartPose.m_171423_(5.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		parts.m_171599_("body", CubeListBuilder.m_171558_()
				.m_171514_(40, 0).m_171481_(-7.0F, -18.0F, -4.0F, 14.0F, 18.0F, 8.0F),
				PartPose.m_171423_(0.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// The head pivot at y -10 sits on top of the body, whose box rises 18 units from its pivot
		// at y 8.
		parts.m_171599_("head", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171481_(-5.0F, -10.0F, -5.0F, 10.0F, 10.0F, 10.0F),
				PartPose.m_171423_(0.0F, -10.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// The arm pivots at x ±9.5 equal the body's half-width 7 plus the arm's half-width 2.5, so
		// the arms sit flush with the body's sides.
		parts.m_171599_("arm_right", CubeListBuilder.m_171558_()
				.m_171514_(84, 0).m_171481_(-2.5F, -1.0F, -3.0F, 5.0F, 18.0F, 6.0F),
				PartPose.m_171423_(-9.5F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		parts.m_171599_("arm_left", CubeListBuilder.m_171558_()
				.m_171514_(106, 0).m_171481_(-2.5F, -1.0F, -3.0F, 5.0F, 18.0F, 6.0F),
				PartPose.m_171423_(9.5F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));

		// The maw parts share the left arm's pivot and copy its rotation.
		parts.m_171599_("maw_body", CubeListBuilder.m_171558_()
				.m_171514_(0, 58).m_171481_(1.5F, 4.0F, -3.0F, 4.0F, 8.0F, 6.0F),
				PartPose.m_171423_(9.5F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		parts.m_171599_("maw_barrel", CubeListBuilder.m_171558_()
				.m_171514_(22, 58).m_171481_(2.0F, 12.0F, -2.5F, 4.0F, 12.0F, 5.0F),
				PartPose.m_171423_(9.5F, -9.0F, 0.0F, 0.0F, 0.0F, 0.0F));
		// eye_core and the crown spikes are not looked up in the constructor, so no pose moves
		// them, and they keep the rest rotation given here even when the head turns.
		parts.m_171599_("eye_core", CubeListBuilder.m_171558_()
				.m_171514_(0, 48).m_171481_(-3.0F, -4.0F, -6.0F, 6.0F, 6.0F, 2.0F),
				PartPose.f_171404_);

		// Crown spikes.
		parts.m_171599_("crown_mid", CubeListBuilder.m_171558_()
				.m_171514_(16, 48).m_171481_(-1.5F, -3.0F, -1.5F, 3.0F, 6.0F, 3.0F),
				PartPose.m_171423_(0.0F, -22.0F, 0.0F, 0.2094F, 0.0F, 0.0F));
		// The side spikes mirror each other, with roll +0.384 on the left and -0.384 on the right.
		parts.m_171599_("crown_left", CubeListBuilder.m_171558_()
				.m_171514_(28, 48).m_171481_(-1.0F, -2.5F, -1.0F, 2.0F, 5.0F, 2.0F),
				PartPose.m_171423_(3.0F, -20.5F, 0.0F, 0.0F, 0.0F, 0.384F));
		parts.m_171599_("crown_right", CubeListBuilder.m_171558_()
				.m_171514_(36, 48).m_171481_(-1.0F, -2.5F, -1.0F, 2.0F, 5.0F, 2.0F),
				PartPose.m_171423_(-3.0F, -20.5F, 0.0F, 0.0F, 0.0F, -0.384F));

		// Shoulder plates and chest shell, hidden once shattered.
		parts.m_171599_("shoulder_right", CubeListBuilder.m_171558_()
				.m_171514_(48, 26).m_171481_(-4.0F, -2.5F, -5.0F, 8.0F, 5.0F, 10.0F),
				PartPose.m_171423_(-9.0F, -8.5F, 0.0F, 0.0F, 0.0F, -0.2443F));
		parts.m_171599_("shoulder_left", CubeListBuilder.m_171558_()
				.m_171514_(84, 26).m_171481_(-4.0F, -2.5F, -5.0F, 8.0F, 5.0F, 10.0F),
				PartPose.m_171423_(9.0F, -8.5F, 0.0F, 0.0F, 0.0F, 0.2443F));
		// The shell box spans z -7 to -5, one unit in front of the body's front face at z -4.
		parts.m_171599_("chest_shell", CubeListBuilder.m_171558_()
				.m_171514_(44, 48).m_171481_(-4.0F, -2.0F, -1.0F, 8.0F, 4.0F, 2.0F),
				PartPose.m_171423_(0.0F, 1.0F, -6.0F, 0.0F, 0.0F, 0.0F));

		return LayerDefinition.m_171565_(mesh, 128, 128);
	}

	@Override
	public void m_6973_(FloeSovereignEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
		this.head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
		// Body pitch and yaw and right arm roll are reset every frame because the state poses below
		// set them. Without the reset, a pose would stick after its state ends.
		this.body.f_104203_ = 0.0F;
		this.body.f_104204_ = 0.0F;
		// Legs swing at half the limb-swing rate with amplitude 0.9, and each arm runs in phase
		// with the opposite leg.
		this.legRight.f_104203_ = Mth.m_14089_(limbSwing * 0.5F) * 0.9F * limbSwingAmount;
		this.legLeft.f_104203_ = Mth.m_14089_(limbSwing * 0.5F + (float) Math.PI) * 0.9F * limbSwingAmount;
		this.armRight.f_104203_ = Mth.m_14089_(limbSwing * 0.5F + (float) Math.PI) * 0.6F * limbSwingAmount;
		this.armRight.f_104205_ = 0.0F;
		this.armLeft.f_104203_ = Mth.m_14089_(limbSwing * 0.5F) * 0.6F * limbSwingAmount;
		// Shattering hides all three armor parts at once.
		boolean intact = !entity.isShattered();
		this.shoulderRight.f_104207_ = intact;
		this.shoulderLeft.f_104207_ = intact;
		this.chestShell.f_104207_ = intact;
		// The maw arm rises over 12 ticks while aiming and is held level with a slight tremor while firing.
		switch (entity.getMawState()) {
			case AIM:
				// Scaled by ticks over 12 and capped at 1: at 6 ticks the arm has pitch -0.725 and
				// roll -0.125, and from 12 ticks on it holds -1.45 and -0.25.
				float raise = Math.min(1.0F, entity.getClientMawTicks() / 12.0F);
				this.armLeft.f_104203_ = -1.45F * raise;
				this.armLeft.f_104205_ = -0.25F * raise;
				break;
			case FIRE:
				// The tremor adds at most ±0.06 to the level pitch of -1.45.
				this.armLeft.f_104203_ = -1.45F + Mth.m_14031_(entity.getClientMawTicks() * 1.6F) * 0.06F;
				this.armLeft.f_104205_ = -0.25F;
				break;
			default:
				// Outside aiming and firing, only the roll needs resetting, because the walk swing
				// already set the pitch.
				this.armLeft.f_104205_ = 0.0F;
				break;
		}
		// Copied after the maw state; PUNCH changes the left arm again below and so copies it
		// again.
		this.mawBody.f_104203_ = this.armLeft.f_104203_;
		this.mawBody.f_104205_ = this.armLeft.f_104205_;
		this.mawBarrel.f_104203_ = this.armLeft.f_104203_;
		this.mawBarrel.f_104205_ = this.armLeft.f_104205_;
		float phase = entity.getClientStateTicks();
		switch (entity.getState()) {
			case SCYTHE_SWING:
				// The right arm sweeps across over 16 ticks as the body turns with it.
				float t = Math.min(1.0F, phase / 16.0F);
				this.armRight.f_104203_ = -2.2F + t * 2.6F;
				this.armRight.f_104205_ = -0.7F + t * 1.3F;
				this.body.f_104204_ = -0.25F + t * 0.5F;
				break;
			case PUNCH:
				// The forward drive, the whole body twisting behind the arm.
				float s = Math.min(1.0F, phase / 12.0F);
				this.armLeft.f_104203_ = -1.5F + s * 2.1F;
				this.armLeft.f_104205_ = 0.9F - s * 1.5F;
				this.body.f_104204_ = 0.3F - s * 0.6F;
				this.mawBody.f_104203_ = this.armLeft.f_104203_;
				this.mawBody.f_104205_ = this.armLeft.f_104205_;
				this.mawBarrel.f_104203_ = this.armLeft.f_104203_;
				this.mawBarrel.f_104205_ = this.armLeft.f_104205_;
				break;
			case SCYTHE_PICKUP:
				// Bend forward and reach down, then straighten again.
				float q = Mth.m_14031_(Math.min(1.0F, phase / 14.0F) * (float) Math.PI);
				this.body.f_104203_ = 0.3F * q;
				this.head.f_104203_ += 0.18F * q;
				this.armRight.f_104203_ = -0.3F - 1.3F * q;
				this.armLeft.f_104203_ -= 0.2F * q;
				break;
			case RIFT:
				// Both arms rise overhead over 12 ticks.
				float u = Math.min(1.0F, phase / 12.0F);
				this.armRight.f_104203_ = -2.4F * u;
				// min keeps whichever raise is higher, so an arm the maw already holds at -1.45 is
				// not lowered; at u = 0.25, -0.6 loses to -1.45.
				this.armLeft.f_104203_ = Math.min(this.armLeft.f_104203_, -2.4F * u);
				break;
			case RIFT_RECOVER:
				// Slumped forward while recovering.
				this.armRight.f_104203_ = 0.5F;
				this.body.f_104203_ = 0.3F;
				break;
			default:
				break;
		}
	}

	@Override
	public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
			float red, float green, float blue, float alpha) {
		this.root.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
	}

	@Override
	public void m_6002_(@NotNull HumanoidArm arm, @NotNull PoseStack pose) {
		// Any arm other than RIGHT uses the left arm, which carries the maw.
		ModelPart limb = arm == HumanoidArm.RIGHT ? this.armRight : this.armLeft;
		limb.m_104299_(pose);
		// The x offset is mirrored per side, ±0.05, while the y and z offsets are the same for
		// both.
		pose.m_252880_(arm == HumanoidArm.RIGHT ? -0.05F : 0.05F, 0.62F, -0.08F);
	}
}

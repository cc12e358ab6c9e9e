package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.AuroraWispEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The Aurora Wisp: a small body with a single eye, two beating wings, and a trail of segments that
 * sways gently behind it.
 */
public class AuroraWispModel extends EntityModel<AuroraWispEntity> {

    /** The wings' resting roll and the trail segments' resting pitch. */
    private static final float WING_REST = -0.3665F;
    private static final float TRAIL_TOP_REST = 0.576F;
    private static final float TRAIL_MID_REST = -0.2443F;

    private final ModelPart root;
    private final ModelPart wingLeft;
    private final ModelPart wingRight;
    private final ModelPart trailTop;
    private final ModelPart trailMid;

    public AuroraWispModel(ModelPart root) {
        this.root = root;
        // These names must match the parts built in createBodyLayer exactly; head, eye_single and
        // tail_tip are not kept.
        this.wingLeft = root.m_171324_("wing_left");
        this.wingRight = root.m_171324_("wing_right");
        this.trailTop = root.m_171324_("trail_top");
        this.trailMid = root.m_171324_("trail_mid");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();

        // small glowing body: a head, wee wings, and a trail set at a slight angle off the back
        root.m_171599_("head",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(-2.0F, 15.0F, -4.0F, 4.0F, 4.0F, 4.0F),
                PartPose.f_171404_);
        // a single eye on the front of the head, centred on the body's midline
        root.m_171599_("eye_single",
                CubeListBuilder.m_171558_()
                        .m_171514_(48, 0)
                        .m_171481_(-1.5F, 15.5F, -5.0F, 3.0F, 3.0F, 1.0F),
                PartPose.f_171404_);
        // wings splayed outward and rolled down from the body
        root.m_171599_("wing_left",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 10)
                        .m_171481_(-3.5F, -0.5F, -1.0F, 4.0F, 1.0F, 6.0F),
                PartPose.m_171423_(-1.5F, 17.0F, -1.0F, 0.0F, 0.6981F, WING_REST));
        // Mirrors the left wing, with opposite x, yaw and roll.
        root.m_171599_("wing_right",
                CubeListBuilder.m_171558_()
                        .m_171514_(20, 10)
                        .m_171481_(-0.5F, -0.5F, -1.0F, 4.0F, 1.0F, 6.0F),
                PartPose.m_171423_(1.5F, 17.0F, -1.0F, 0.0F, -0.6981F, -WING_REST));
        // trail segments angled back from the body; the tip shares the middle segment's pitch.
        // Rest angles live here, the per-frame motion lives in setupAnim.
        root.m_171599_("trail_top",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 0)
                        .m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 5.0F),
                PartPose.m_171423_(0.0F, 15.0F, -1.0F, TRAIL_TOP_REST, 0.0F, 0.0F));
        root.m_171599_("trail_mid",
                CubeListBuilder.m_171558_()
                        .m_171514_(30, 0)
                        .m_171481_(-1.0F, -1.0F, 0.0F, 2.0F, 2.0F, 4.0F),
                PartPose.m_171423_(0.0F, 19.0F, -1.0F, TRAIL_MID_REST, 0.0F, 0.0F));
        // The tip is never looked up in the constructor, so it keeps this rest pitch while the
        // middle segment sways.
        root.m_171599_("tail_tip",
                CubeListBuilder.m_171558_()
                        .m_171514_(42, 0)
                        .m_171481_(-0.5F, -0.5F, 1.5F, 1.0F, 1.0F, 2.0F),
                PartPose.m_171423_(0.0F, 19.0F, 1.0F, TRAIL_MID_REST, 0.0F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(AuroraWispEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // wings beat around their resting roll
        float flap = Mth.m_14089_(ageInTicks * 0.9F) * 0.35F;
        // Angles are set from rest every frame rather than accumulated, so the pose cannot drift.
        wingLeft.f_104205_ = WING_REST + flap;
        wingRight.f_104205_ = -WING_REST - flap;
        // the trail sways slowly, its two segments moving in opposite directions
        float sway = Mth.m_14089_(ageInTicks * 0.18F) * 0.12F;
        trailTop.f_104203_ = TRAIL_TOP_REST + sway;
        trailMid.f_104203_ = TRAIL_MID_REST - sway;
    }

    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Draws every part under the root, including the head, eye and tip, which the animation
        // leaves fixed.
        root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.CrestVillagerEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * Shared biped model for the Crest villagers. The child variant draws a larger head over a smaller body.
 */
public abstract class CrestVillagerModel extends EntityModel<CrestVillagerEntity> {

    private final ModelPart root;
    protected final ModelPart head;
    protected final ModelPart body;
    protected final ModelPart armRight;
    protected final ModelPart armLeft;
    protected final ModelPart legRight;
    protected final ModelPart legLeft;
    private final boolean child;

    protected CrestVillagerModel(ModelPart root, boolean child) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.armRight = root.m_171324_("arm_right");
        this.armLeft = root.m_171324_("arm_left");
        this.legRight = root.m_171324_("leg_right");
        this.legLeft = root.m_171324_("leg_left");
        this.child = child;
    }

    /**
     * The six parts the constructor looks up sit directly under the root in the biped layout: head
     * on the neck at y 0, arms at the shoulders, legs at the hips at y 12, which is what the
     * renderer's 0.625 sitting drop assumes. Each model adds its trim as children of those parts,
     * so it moves with them and is drawn on the child's path too, which renders only the six parts.
     */
    protected static MeshDefinition bipedMesh() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();
        parts.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.f_171404_);
        parts.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171481_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F),
                PartPose.f_171404_);
        parts.m_171599_("arm_right", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171481_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171423_(-5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        parts.m_171599_("arm_left", CubeListBuilder.m_171558_()
                .m_171514_(32, 48).m_171481_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171423_(5.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        parts.m_171599_("leg_right", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171423_(-2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        parts.m_171599_("leg_left", CubeListBuilder.m_171558_()
                .m_171514_(16, 48).m_171481_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F),
                PartPose.m_171423_(2.0F, 12.0F, 0.0F, 0.0F, 0.0F, 0.0F));
        return mesh;
    }

    @Override
    public void m_6973_(CrestVillagerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Every angle is zeroed first because the branches below set only some of them, so angles
        // from an earlier call would otherwise persist.
        head.f_104203_ = 0; head.f_104204_ = 0; head.f_104205_ = 0;
        armRight.f_104203_ = 0; armRight.f_104204_ = 0; armRight.f_104205_ = 0;
        armLeft.f_104203_ = 0; armLeft.f_104204_ = 0; armLeft.f_104205_ = 0;
        legRight.f_104203_ = 0; legRight.f_104204_ = 0; legRight.f_104205_ = 0;
        legLeft.f_104203_ = 0; legLeft.f_104204_ = 0; legLeft.f_104205_ = 0;

        // look-around and walk, the normal biped way
        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // Half a cycle behind swing, so the legs alternate and each arm moves with the opposite
        // leg.
        float swingOpp = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
        legRight.f_104203_ = swing * 1.4F;
        legLeft.f_104203_ = swingOpp * 1.4F;
        armRight.f_104203_ = swingOpp * 0.6F;
        armLeft.f_104203_ = swing * 0.6F;

        // Each state below overrides what came before: sitting replaces the walk, bowing replaces
        // the head, and working replaces the right arm.
        if (entity.isSitting()) {
            // knees folded, legs spread and turned a touch outward
            legRight.f_104203_ = -(float) Math.PI * 0.45F;
            legRight.f_104204_ = 0.10F * (float) Math.PI;
            legRight.f_104205_ = 0.025F * (float) Math.PI;
            legLeft.f_104203_ = -(float) Math.PI * 0.45F;
            legLeft.f_104204_ = -0.10F * (float) Math.PI;
            legLeft.f_104205_ = -0.025F * (float) Math.PI;
            armRight.f_104203_ = -0.62F;
            armLeft.f_104203_ = -0.62F;
        }
        if (entity.isBowed()) {
            // the bow: head dips, not the whole body
            head.f_104203_ = 0.45F;
            // Yaw is zeroed so the bow does not mix with looking around.
            head.f_104204_ = 0.0F;
        }
        if (entity.isWorking()) {
            // a one-handed working stroke
            float swipe = Mth.m_14031_(ageInTicks * 0.35F);
            armRight.f_104203_ = -1.25F + swipe * 0.85F;
            // Only the right arm moves; the left keeps its walk or sit angle.
            armRight.f_104205_ = 0.12F;
        }
    }

    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float r, float g, float b, float a) {
        if (!child) {
            // The adult draws the whole root, while the child path draws only these six parts.
            root.m_104306_(pose, buffer, light, overlay, r, g, b, a);
            return;
        }
        // baby proportions: big head, small body
        pose.m_85836_();
        pose.m_85841_(0.75F, 0.75F, 0.75F);
        pose.m_252880_(0.0F, 1.0F, 0.0F);
        head.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
        pose.m_85836_();
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        pose.m_252880_(0.0F, 1.5F, 0.0F);
        body.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        armRight.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        armLeft.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        legRight.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        legLeft.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}

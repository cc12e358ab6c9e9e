package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.RimeboundEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A frozen biped on a 64x64 sheet, with rime spikes on the shoulders
 * and both arms held out in front, reaching.
 */
public class RimeboundModel extends EntityModel<RimeboundEntity> {

    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart armRight;
    private final ModelPart armLeft;
    private final ModelPart legRight;
    private final ModelPart legLeft;

    /**
     * These names must match the ones given in createBodyLayer.
     */
    public RimeboundModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.armRight = root.m_171324_("arm_right");
        this.armLeft = root.m_171324_("arm_left");
        this.legRight = root.m_171324_("leg_right");
        this.legLeft = root.m_171324_("leg_left");
    }

    /**
     * The usual 32-pixel biped, head top at y -8 and feet on the ground at y 24, which is the
     * 1.95-block height of his box at the renderer's scale. The spikes are children of the arms
     * so they lift with them.
     */
    public static LayerDefinition createBodyLayer() {
        // The crest villagers' biped: the same six parts in the same places and texture layout.
        MeshDefinition mesh = CrestVillagerModel.bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        PartDefinition armRight = parts.m_171597_("arm_right");
        PartDefinition armLeft = parts.m_171597_("arm_left");
        // Rime spikes jutting up from each shoulder, tilted outward.
        armRight.m_171599_("spike_right", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-1.0F, -4.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.m_171423_(-1.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.35F));
        armLeft.m_171599_("spike_left", CubeListBuilder.m_171558_()
                .m_171514_(40, 0).m_171481_(-1.0F, -4.0F, -1.0F, 2.0F, 4.0F, 2.0F),
                PartPose.m_171423_(1.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.35F));
        // The texture offsets used above must fit within this 64x64 sheet.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(RimeboundEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // 0.017453292 is π/180, which turns the degrees given here into radians.
        head.f_104204_ = netHeadYaw * 0.017453292F;
        head.f_104203_ = headPitch * 0.017453292F;
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
        // Offset by π, so the legs alternate.
        float swingOpp = Mth.m_14089_(limbSwing * 0.6662F + (float) Math.PI) * limbSwingAmount;
        legRight.f_104203_ = swing * 1.4F;
        legLeft.f_104203_ = swingOpp * 1.4F;
        // Arms held out level in front, bobbing a little with time and swaying apart as he walks.
        // Both angles are set every call, so nothing carries over from an earlier frame.
        float bob = Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
        armRight.f_104203_ = -(float) Math.PI / 2 + bob + swing * 0.2F;
        armLeft.f_104203_ = -(float) Math.PI / 2 - bob + swingOpp * 0.2F;
        armRight.f_104205_ = Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
        armLeft.f_104205_ = -(Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        // Only root is drawn here, and every part is added under it.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

/*
 * Defines the Rime Mite's nine-part mesh and animates three of its parts. createBodyLayer names
 * every part, and the constructor fetches abdomen, thorax and head from the baked root by those
 * same names. Each frame, m_6973_ sets a yaw on those three from the walk cycle and head yaw, and
 * m_7695_ draws the whole tree from root.
 */
package com.cyvira.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvira.entity.RimeMiteEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * A small segmented body whose thorax, abdomen and head rock against each other as it walks.
 */
public class RimeMiteModel extends EntityModel<RimeMiteEntity> {

    /**
     * Kept so m_7695_ can draw every part in one call, including the six parts that are never
     * looked up or animated.
     */
    private final ModelPart root;
    private final ModelPart abdomen;
    private final ModelPart thorax;
    private final ModelPart head;

    public RimeMiteModel(ModelPart root) {
        this.root = root;
        // These strings must match the names given in createBodyLayer exactly, or the lookup will
        // not find the part.
        this.abdomen = root.m_171324_("abdomen");
        this.thorax = root.m_171324_("thorax");
        this.head = root.m_171324_("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Every part is a direct child of root, so turning thorax or abdomen does not carry the
        // spikes, neck or jaw with it.
        root.m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-1.0F, 23.0F, 4.0F, 2.0F, 1.0F, 2.0F), PartPose.f_171404_);
        root.m_171599_("abdomen_back", CubeListBuilder.m_171558_().m_171514_(8, 0)
                .m_171481_(-1.5F, 22.0F, 2.0F, 3.0F, 2.0F, 2.0F), PartPose.f_171404_);
        // The animated parts get an explicit pose offset with cubes centred near it (abdomen at 0,
        // 22.5, 2), so they turn about that point. Static parts such as tail instead put their
        // whole position into the cube coordinates.
        root.m_171599_("abdomen", CubeListBuilder.m_171558_().m_171514_(18, 0)
                .m_171481_(-2.0F, -1.5F, -2.0F, 4.0F, 3.0F, 2.0F), PartPose.m_171423_(0.0F, 22.5F, 2.0F, -0.0F, 0.0F, -0.0F));
        root.m_171599_("thorax", CubeListBuilder.m_171558_().m_171514_(30, 0)
                .m_171481_(-2.5F, -1.5F, -3.0F, 5.0F, 3.0F, 3.0F), PartPose.m_171423_(0.0F, 22.5F, 0.0F, -0.0F, 0.0F, -0.0F));
        root.m_171599_("neck", CubeListBuilder.m_171558_().m_171514_(46, 0)
                .m_171481_(-2.0F, 22.0F, -5.0F, 4.0F, 2.0F, 2.0F), PartPose.f_171404_);
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 8)
                .m_171481_(-1.5F, -1.0F, -2.0F, 3.0F, 2.0F, 2.0F), PartPose.m_171423_(0.0F, 23.0F, -5.0F, -0.0F, 0.0F, -0.0F));
        root.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(10, 8)
                .m_171481_(-1.0F, 23.0F, -8.0F, 2.0F, 1.0F, 1.0F), PartPose.f_171404_);
        // The two spikes take opposite signs on their last rotation argument, so they lean apart.
        root.m_171599_("spike_front", CubeListBuilder.m_171558_().m_171514_(16, 8)
                .m_171481_(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 20.0F, -2.5F, -0.0F, 0.0F, 0.2443F));
        root.m_171599_("spike_back", CubeListBuilder.m_171558_().m_171514_(20, 8)
                .m_171481_(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F), PartPose.m_171423_(0.0F, 20.0F, 0.5F, -0.0F, 0.0F, -0.2094F));
        // The texture is 64 by 32; the widest UV block, neck at 46,0 with a 4x2x2 cube, spans 12
        // pixels and ends at 58, inside that width.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(RimeMiteEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Scuttle: counter-rotate body segments as the legs walk.
        float scuttle = Mth.m_14089_(limbSwing * 1.4F) * limbSwingAmount * 0.35F;
        // When limbSwingAmount is 0, scuttle is 0 and the segments hold straight. Thorax and
        // abdomen take opposite signs, so they twist against each other.
        thorax.f_104204_ = scuttle;
        abdomen.f_104204_ = -scuttle;
        // 0.017453292 is pi/180, turning netHeadYaw from degrees into radians. The head takes half
        // the body sway plus half the look yaw, so netHeadYaw 40 with scuttle 0 gives about 0.349.
        head.f_104204_ = scuttle * 0.5F + netHeadYaw * 0.017453292F * 0.5F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        // Drawing from root renders all nine parts, whether or not m_6973_ moved them.
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

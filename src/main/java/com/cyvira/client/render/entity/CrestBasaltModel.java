package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The keeper: a heavy mantle over the shoulders and a short beard.
 */
public class CrestBasaltModel extends CrestVillagerModel {

    public CrestBasaltModel(ModelPart root) {
        super(root, false);
    }

    /**
     * The six parts the base model looks up sit directly under the root in the biped layout: head
     * on the neck at y 0, arms at the shoulders, legs at the hips at y 12, which is what the
     * renderer's 0.625 sitting drop assumes. Trim is added as children of those parts, so it
     * moves with them and is drawn on the child's path too, which renders only the six parts.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition parts = mesh.m_171576_();

        PartDefinition head = parts.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F),
                PartPose.f_171404_);
        PartDefinition body = parts.m_171599_("body", CubeListBuilder.m_171558_()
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
        // The mantle spans the shoulders, wider than the body.
        body.m_171599_("mantle", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-5.0F, -0.5F, -3.0F, 10.0F, 5.0F, 6.0F),
                PartPose.f_171404_);
        // The beard hangs in front of the face, so it dips with the bow.
        head.m_171599_("beard", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-3.0F, -2.0F, -5.0F, 6.0F, 4.0F, 1.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

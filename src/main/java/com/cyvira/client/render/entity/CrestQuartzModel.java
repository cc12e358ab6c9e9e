package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The smith: a work apron and a bracer on the working right arm.
 */
public class CrestQuartzModel extends CrestVillagerModel {

    public CrestQuartzModel(ModelPart root) {
        super(root, false);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        parts.m_171597_("body").m_171599_("apron", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.0F, 2.0F, -3.0F, 8.0F, 10.0F, 1.0F),
                PartPose.f_171404_);
        // On the right arm, the one the working stroke swings, so the bracer swings with it.
        parts.m_171597_("arm_right").m_171599_("bracer", CubeListBuilder.m_171558_()
                .m_171514_(32, 32).m_171481_(-3.5F, 5.0F, -2.5F, 5.0F, 3.0F, 5.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

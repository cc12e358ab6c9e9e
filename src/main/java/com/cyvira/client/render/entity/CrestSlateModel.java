package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The watch: a hood and a cloak down the back.
 */
public class CrestSlateModel extends CrestVillagerModel {

    public CrestSlateModel(ModelPart root) {
        super(root, false);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        // The hood covers the crown of the head, half a pixel out from it.
        parts.m_171597_("head").m_171599_("hood", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.5F, -8.5F, -4.5F, 9.0F, 5.0F, 9.0F),
                PartPose.f_171404_);
        parts.m_171597_("body").m_171599_("cloak", CubeListBuilder.m_171558_()
                .m_171514_(40, 32).m_171481_(-4.5F, 0.0F, 2.5F, 9.0F, 14.0F, 1.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

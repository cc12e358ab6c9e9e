package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The cellar keeper: a long apron down the front.
 */
public class CrestMicaModel extends CrestVillagerModel {

    public CrestMicaModel(ModelPart root) {
        super(root, false);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        // The apron hangs from the chest to the knees, one pixel in front of the body.
        parts.m_171597_("body").m_171599_("apron", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.0F, 2.0F, -3.0F, 8.0F, 10.0F, 1.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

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

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        // The mantle spans the shoulders, wider than the body.
        parts.m_171597_("body").m_171599_("mantle", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-5.0F, -0.5F, -3.0F, 10.0F, 5.0F, 6.0F),
                PartPose.f_171404_);
        // The beard hangs in front of the face, so it dips with the bow.
        parts.m_171597_("head").m_171599_("beard", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-3.0F, -2.0F, -5.0F, 6.0F, 4.0F, 1.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

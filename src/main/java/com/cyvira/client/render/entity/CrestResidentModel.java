package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The crest's ordinary folk: a plain biped with a knitted scarf. The three resident skins share it.
 */
public class CrestResidentModel extends CrestVillagerModel {

    public CrestResidentModel(ModelPart root) {
        super(root, false);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        // A scarf wound round the collar.
        parts.m_171597_("body").m_171599_("scarf", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-4.5F, -0.5F, -2.5F, 9.0F, 2.0F, 5.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

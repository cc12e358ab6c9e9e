package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Pebble, the crest's child: the adult biped, drawn by the base model with a big head over a small body, and a tuft of hair.
 */
public class CrestPebbleModel extends CrestVillagerModel {

    public CrestPebbleModel(ModelPart root) {
        super(root, true);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = bipedMesh();
        PartDefinition parts = mesh.m_171576_();
        parts.m_171597_("head").m_171599_("tuft", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171481_(-1.0F, -10.0F, -1.0F, 2.0F, 2.0F, 2.0F),
                PartPose.f_171404_);
        // Player-skin layout on a 64x64 sheet; the trim uses the free rows and must fit too.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }
}

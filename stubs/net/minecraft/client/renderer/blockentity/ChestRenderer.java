// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.ChestRenderer (not the game's code): draws a chest box with a lid and latch in the texture its material names.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.Material;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;

public abstract class ChestRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    private final ModelPart chest;

    public ChestRenderer(BlockEntityRendererProvider.Context context) {
        this.chest = chestLayer().bakeRoot();
    }

    /** A 14x10x14 body, a 14x5x14 lid on it and a 2x4x1 latch on the front, all mapped from the texture's corner. */
    private static LayerDefinition chestLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("bottom", CubeListBuilder.m_171558_().m_171481_(1, 0, 1, 14, 10, 14),
                PartPose.f_171404_);
        mesh.m_171576_().m_171599_("lid", CubeListBuilder.m_171558_().m_171481_(1, 10, 1, 14, 5, 14)
                .m_171481_(7, 8, 15, 2, 4, 1), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
            int packedOverlay) {
        // The stand-in's chests are single and keep no lid animation, so the lid stays shut.
        VertexConsumer buffer = buffers.getBuffer(RenderType.entityCutout(getMaterial(blockEntity, ChestType.SINGLE).texture()));
        chest.m_104306_(poseStack, buffer, packedLight, packedOverlay, 1, 1, 1, 1);
    }

    /** Forge's hook: which texture the chest half uses. */
    protected abstract Material getMaterial(T blockEntity, ChestType chestType);
}

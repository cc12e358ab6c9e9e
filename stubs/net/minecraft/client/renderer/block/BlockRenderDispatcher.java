// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockRenderDispatcher (not the game's code): draws a block as a unit cube in the block atlas.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** Every single-block draw, in order (the block state as text). */
    public final List<String> draws = new ArrayList<>();
    /** Without block models, every block is the full 16x16x16 cube. */
    private final ModelPart cube = new ModelPart(
            List.of(new ModelPart.Cube(new float[] {0, 0, 0, 0, 0, 16, 16, 16}, 64, 64)), Map.of());

    public void m_110912_(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
            int packedOverlay) {
        draws.add(state + " light " + packedLight + " overlay " + packedOverlay);
        cube.m_104306_(poseStack, buffers.getBuffer(RenderType.solid(TextureAtlas.f_118259_)), packedLight,
                packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}

/*
 * Draws a frost shard in one of two ways, chosen per frame by isMaw. A maw shard is drawn as a
 * small block that tumbles about two axes. Any other shard is handed to a wrapped
 * ThrownItemRenderer. The constructor builds that item renderer and takes the block renderer from
 * the context once.
 */
package com.cyvira.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.cyvira.entity.FrostShardEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

/**
 * Renders a frost shard as its thrown item, or, when acting as a maw claw
 * ({@link FrostShardEntity#isMaw()} true), as a small spinning full-bright block.
 */
public class FrostShardRenderer extends EntityRenderer<FrostShardEntity> {

    private final ThrownItemRenderer<FrostShardEntity> item;
    private final BlockRenderDispatcher blocks;

    public FrostShardRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.item = new ThrownItemRenderer<>(context);
        this.blocks = context.m_234597_();
    }

    @Override
    public void m_7392_(@NotNull FrostShardEntity shard, float yaw, float partialTicks,
                      @NotNull PoseStack pose, @NotNull MultiBufferSource buffers, int light) {
        if (shard.isMaw()) {
            // The spin grows by 25 per tick and is smoothed by partialTicks. At tick 4 with
            // partialTicks 0.5 it is 112.5, and the second axis turns at 0.7 times that, about
            // 78.8.
            float spin = (shard.f_19797_ + partialTicks) * 25.0F;
            pose.m_85836_();
            pose.m_85837_(0.0, 0.1, 0.0);
            pose.m_252781_(Axis.f_252436_.m_252977_(spin));
            pose.m_252781_(Axis.f_252529_.m_252977_(spin * 0.7F));
            // Scaling to a quarter and then shifting by -0.5 in those scaled units moves the unit
            // block's middle onto the rotation point, so it spins about its own centre.
            pose.m_85841_(0.25F, 0.25F, 0.25F);
            pose.m_85837_(-0.5, -0.5, -0.5);
            // A fixed light value replaces the incoming light, so the block looks the same in dark
            // and lit places.
            blocks.m_110912_(Blocks.f_50568_.m_49966_(), pose, buffers, 15728880, OverlayTexture.f_118083_);
            pose.m_85849_();
            // After the pose is restored, the base entity rendering still runs for maw shards,
            // unaffected by the spin and scale.
            super.m_7392_(shard, yaw, partialTicks, pose, buffers, light);
        } else {
            item.m_7392_(shard, yaw, partialTicks, pose, buffers, light);
        }
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull FrostShardEntity shard) {
        // Both modes return the block atlas as this renderer's texture.
        return TextureAtlas.f_118259_;
    }
}

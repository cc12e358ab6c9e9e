// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (not the game's code): the client's block-entity renderer registry; draws block entities with them.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    /** Filled by EntityRenderersEvent.RegisterRenderers. */
    public final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** The renderer for a block entity's type, built the first time; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityRendererProvider<?> provider = providers.get(blockEntity.getType());
        return provider == null ? null : (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.getType(),
                t -> provider.create(new BlockEntityRendererProvider.Context()));
    }

    /** Draws a block entity as an item: true when a renderer drew it. */
    public <E extends BlockEntity> boolean m_112272_(E blockEntity, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight, int packedOverlay) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer != null) {
            renderer.render(blockEntity, 0.0F, poseStack, buffers, packedLight, packedOverlay);
        }
        return renderer != null;
    }
}

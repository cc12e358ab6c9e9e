// Stand-in for Minecraft's net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher (not the game's code): the client's block-entity renderer registry; draws block entities with them.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final EntityModelSet modelSet;
    private final Font font;

    public BlockEntityRenderDispatcher(BlockRenderDispatcher blockRenderDispatcher, EntityModelSet modelSet, Font font) {
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.modelSet = modelSet;
        this.font = font;
    }

    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        providers.put(type, provider);
        renderers.remove(type);
    }

    public Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> getProviders() {
        return providers;
    }

    /** The renderer for a block entity's type, built from its provider the first time; null when none is registered. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityType<?> type = blockEntity.getType();
        BlockEntityRenderer<?> renderer = renderers.get(type);
        if (renderer == null) {
            BlockEntityRendererProvider<?> provider = providers.get(type);
            if (provider == null) {
                return null;
            }
            renderer = provider.create(new BlockEntityRendererProvider.Context(this, blockRenderDispatcher, modelSet, font));
            renderers.put(type, renderer);
        }
        return (BlockEntityRenderer<E>) renderer;
    }

    /** Draws a block entity as an item (no level light): true when a renderer drew it. */
    public <E extends BlockEntity> boolean m_112272_(E blockEntity, PoseStack poseStack, MultiBufferSource buffers,
            int packedLight, int packedOverlay) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer == null) {
            return false;
        }
        renderer.render(blockEntity, 0.0F, poseStack, buffers, packedLight, packedOverlay);
        return true;
    }
}

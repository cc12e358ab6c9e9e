// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (not the game's code): builds an entity renderer from the client's shared parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final ItemRenderer itemRenderer;
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final ItemInHandRenderer itemInHandRenderer;
        private final EntityModelSet modelSet;
        private final Font font;

        public Context(EntityRenderDispatcher entityRenderDispatcher, ItemRenderer itemRenderer,
                BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer,
                EntityModelSet modelSet, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.itemInHandRenderer = itemInHandRenderer;
            this.modelSet = modelSet;
            this.font = font;
        }

        public EntityRenderDispatcher getEntityRenderDispatcher() {
            return entityRenderDispatcher;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        public BlockRenderDispatcher m_234597_() {
            return blockRenderDispatcher;
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return modelSet.bakeLayer(layer);
        }

        public Font getFont() {
            return font;
        }
    }
}

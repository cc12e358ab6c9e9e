// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider (not the game's code): builds an entity renderer from the client's shared parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Unlike the game's, this stub's context lacks the entity dispatcher, resource manager and
     * font.
     */
    record Context(ItemRenderer getItemRenderer, BlockRenderDispatcher m_234597_, ItemInHandRenderer m_234598_,
            EntityModelSet modelSet) {
        public ModelPart m_174023_(ModelLayerLocation layer) {
            return modelSet.bakeLayer(layer);
        }
    }
}

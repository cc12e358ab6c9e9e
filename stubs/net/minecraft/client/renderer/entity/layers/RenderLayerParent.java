// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.RenderLayerParent (not the game's code): what a layer reads from its renderer.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();
}

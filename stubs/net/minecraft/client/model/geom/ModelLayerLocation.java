// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (not the game's code): a model id plus a layer name, used as a key.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
}

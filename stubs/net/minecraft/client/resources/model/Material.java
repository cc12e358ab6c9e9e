// Stand-in for Minecraft's net.minecraft.client.resources.model.Material (not the game's code): a texture on an atlas, named by both ids.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

public class Material {
    private final ResourceLocation texture;

    /** The stand-in draws each texture by its own id, so the atlas is not kept. */
    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.texture = texture;
    }

    public ResourceLocation texture() {
        return texture;
    }
}

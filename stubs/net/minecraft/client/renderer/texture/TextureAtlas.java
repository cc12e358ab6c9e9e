// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas (not the game's code): only the block atlas id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("minecraft", "textures/atlas/blocks.png");
}

// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets (not the game's code): the chest atlas id.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class Sheets {
    public static final ResourceLocation f_110740_ = new ResourceLocation("minecraft", "textures/atlas/chest.png");
}

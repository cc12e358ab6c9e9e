// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (not the game's code): a named draw pass with its texture, used to pick a buffer.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return new RenderType("entity_cutout", texture);
    }

    public static RenderType solid(ResourceLocation atlas) {
        return new RenderType("solid", atlas);
    }
}

// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (not the game's code): computes the 16x16 light map (block light by sky light) and lets the effects adjust each texel.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Vector3f;

public class LightTexture {
    /** Packed 0xFFBBGGRR texels, indexed [skyLight * 16 + blockLight]. */
    public final int[] pixels = new int[256];

    /**
     * Each texel's brightness is the stronger of the block light (warm) and the sky light
     * dimmed by skyDarken, each squared so light falls off toward low levels; then the
     * dimension effects may change it.
     */
    public void updateLightTexture(ClientLevel level, float partialTicks, float skyDarken) {
        for (int sky = 0; sky < 16; sky++) {
            for (int block = 0; block < 16; block++) {
                float skyLevel = brightness(sky) * (1.0F - skyDarken);
                float blockLevel = brightness(block);
                float r = Math.max(skyLevel, blockLevel);
                float g = Math.max(skyLevel, blockLevel * 0.9F);
                float b = Math.max(skyLevel, blockLevel * 0.75F);
                Vector3f colors = new Vector3f(r, g, b);
                if (level.effects() != null) {
                    level.effects().adjustLightmapColors(level, partialTicks, skyDarken, blockLevel, skyLevel, block, sky,
                            colors);
                }
                int ri = (int) (Math.max(0.0F, Math.min(1.0F, colors.x())) * 255.0F);
                int gi = (int) (Math.max(0.0F, Math.min(1.0F, colors.y())) * 255.0F);
                int bi = (int) (Math.max(0.0F, Math.min(1.0F, colors.z())) * 255.0F);
                pixels[sky * 16 + block] = 0xFF000000 | bi << 16 | gi << 8 | ri;
            }
        }
    }

    private static float brightness(int level) {
        float f = level / 15.0F;
        return f * f;
    }
}

// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (not the game's code): the 16x16 light map (block by sky light), each texel adjusted by the dimension effects.
package net.minecraft.client.renderer;

import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Vector3f;

public class LightTexture {
    /** RGB per texel, indexed [sky * 16 + block]. */
    public final Vector3f[] pixels = new Vector3f[256];

    /** Each texel is the brighter of warm block light and sky light dimmed by skyDarken (levels squared). */
    public void updateLightTexture(ClientLevel level, float partialTicks, float skyDarken) {
        DimensionSpecialEffects effects = level.effects();
        for (int i = 0; i < 256; i++) {
            float sky = (i >> 4) / 15.0F;
            float block = (i & 15) / 15.0F;
            sky = sky * sky * (1.0F - skyDarken);
            block *= block;
            Vector3f c = new Vector3f(Math.max(sky, block), Math.max(sky, block * 0.9F), Math.max(sky, block * 0.75F));
            if (effects != null) {
                effects.adjustLightmapColors(level, partialTicks, skyDarken, block, sky, i & 15, i >> 4, c);
            }
            pixels[i] = c;
        }
    }
}

// Stand-in for Minecraft's net.minecraft.client.renderer.FogRenderer (not the game's code): sets the shader fog colour and range; the dimension effects tint the colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class FogRenderer {
    private FogRenderer() {
    }

    /** Fog off: it starts beyond any distance. */
    public static void m_109017_() {
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
    }

    /** Terrain fog from the camera out to the render distance. */
    public static void setupFog(float renderDistance) {
        RenderSystem.setShaderFogStart(renderDistance * 0.75F);
        RenderSystem.setShaderFogEnd(renderDistance);
    }

    /**
     * The fog colour for this frame: the level's base fog colour passed through the effects'
     * brightness hook, then blended toward the sunrise colour by its alpha when the sun is low.
     */
    public static Vec3 setupColor(Camera camera, float partialTick, ClientLevel level, Vec3 baseFog, float brightness) {
        DimensionSpecialEffects effects = level.effects();
        Vec3 fog = baseFog;
        if (effects != null) {
            fog = effects.m_5927_(baseFog, brightness);
            float[] sunrise = effects.m_7518_(level.timeOfDay(partialTick), partialTick);
            if (sunrise != null) {
                float a = sunrise[3];
                fog = new Vec3(fog.f_82479_ * (1.0F - a) + sunrise[0] * a, fog.f_82480_ * (1.0F - a) + sunrise[1] * a,
                        fog.f_82481_ * (1.0F - a) + sunrise[2] * a);
            }
        }
        RenderSystem.setShaderFogColor((float) fog.f_82479_, (float) fog.f_82480_, (float) fog.f_82481_, 1.0F);
        return fog;
    }
}

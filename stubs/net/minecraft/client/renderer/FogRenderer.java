// Stand-in for Minecraft's net.minecraft.client.renderer.FogRenderer (not the game's code): shader fog range and colour; the dimension effects tint the colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class FogRenderer {
    /** Fog off: it starts beyond any distance. */
    public static void m_109017_() {
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
    }

    /** The frame's fog colour: base fog through the effects' brightness hook, blended toward the sunrise colour by its alpha. */
    public static Vec3 setupColor(ClientLevel level, float partialTick, Vec3 baseFog, float brightness) {
        DimensionSpecialEffects effects = level.effects();
        Vec3 fog = baseFog;
        if (effects != null) {
            fog = effects.m_5927_(baseFog, brightness);
            float[] sun = effects.m_7518_(level.timeOfDay(partialTick), partialTick);
            if (sun != null) {
                float a = sun[3];
                fog = new Vec3(fog.f_82479_ * (1 - a) + sun[0] * a, fog.f_82480_ * (1 - a) + sun[1] * a,
                        fog.f_82481_ * (1 - a) + sun[2] * a);
            }
        }
        RenderSystem.setShaderFogColor((float) fog.f_82479_, (float) fog.f_82480_, (float) fog.f_82481_);
        return fog;
    }
}

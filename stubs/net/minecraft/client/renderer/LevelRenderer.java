// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer (not the game's code): the sky pass, handed to the level's dimension effects as Forge does.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;

public class LevelRenderer {
    private final ClientLevel level;
    private int ticks;

    public LevelRenderer(ClientLevel level) {
        this.level = level;
    }

    public void tick() {
        ticks++;
    }

    /** True when the effects drew the sky (the stand-in has no vanilla sky); isFoggy comes from the effects at the camera column. */
    public boolean renderSky(PoseStack poseStack, Matrix4f projection, float partialTick, Camera camera, Runnable setupFog) {
        DimensionSpecialEffects effects = level.effects();
        if (effects == null) {
            return false;
        }
        boolean foggy = effects.m_5781_((int) camera.m_90583_().f_82479_, (int) camera.m_90583_().f_82481_);
        return effects.renderSky(level, ticks, partialTick, poseStack, camera, projection, foggy, setupFog);
    }
}

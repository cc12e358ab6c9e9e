// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer (not the game's code): the sky pass, handed to the dimension's effects as Forge does.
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

    /**
     * Asks the level's effects to draw the sky; returns true when they did. The stand-in has no
     * vanilla sky of its own, so otherwise nothing is drawn.
     */
    public boolean renderSky(PoseStack poseStack, Matrix4f projection, float partialTick, Camera camera, boolean isFoggy,
            Runnable setupFog) {
        DimensionSpecialEffects effects = level.effects();
        return effects != null
                && effects.renderSky(level, ticks, partialTick, poseStack, camera, projection, isFoggy, setupFog);
    }

    /** Whether the effects report fog at a column (what feeds renderSky's isFoggy). */
    public boolean isFoggyAt(int x, int z) {
        DimensionSpecialEffects effects = level.effects();
        return effects != null && effects.m_5781_(x, z);
    }
}

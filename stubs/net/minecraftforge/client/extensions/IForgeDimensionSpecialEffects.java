// Stand-in for Forge's net.minecraftforge.client.extensions.IForgeDimensionSpecialEffects (not Forge's code): the sky and light-map hooks a dimension's effects may take over.
package net.minecraftforge.client.extensions;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface IForgeDimensionSpecialEffects {
    /** True when these effects drew the sky themselves (the renderer then draws no sky of its own). */
    default boolean renderSky(ClientLevel level, int ticks, float partialTick, PoseStack poseStack, Camera camera,
            Matrix4f projectionMatrix, boolean isFoggy, Runnable setupFog) {
        return false;
    }

    /** Called per light-map texel with its colour, which it may change in place. */
    default void adjustLightmapColors(ClientLevel level, float partialTicks, float skyDarken, float blockLightRedFlicker,
            float skyLight, int pixelX, int pixelY, Vector3f colors) {
    }
}

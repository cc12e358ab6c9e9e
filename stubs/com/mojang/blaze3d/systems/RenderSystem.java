// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (not the game's code): logs each render-state call in order and keeps the shader and fog colour; no OpenGL.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    /** Every state call, in order, as text (a run prints or checks it). */
    public static final List<String> CALLS = new ArrayList<>();
    private static ShaderInstance shader;
    private static final float[] FOG_COLOR = {0.0F, 0.0F, 0.0F, 1.0F};

    public static void enableBlend() {
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        CALLS.add("disableBlend");
    }

    public static void depthMask(boolean mask) {
        CALLS.add("depthMask(" + mask + ")");
    }

    public static void enableCull() {
        CALLS.add("enableCull");
    }

    public static void disableCull() {
        CALLS.add("disableCull");
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        CALLS.add("blendFunc(" + src + ", " + dst + ")");
    }

    public static void defaultBlendFunc() {
        CALLS.add("defaultBlendFunc");
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        CALLS.add("setShader(" + shader + ")");
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        CALLS.add("setShaderColor(" + r + ", " + g + ", " + b + ", " + a + ")");
    }

    /** The live array, as the game hands it out. */
    public static float[] getShaderFogColor() {
        return FOG_COLOR;
    }

    public static void setShaderFogColor(float r, float g, float b) {
        FOG_COLOR[0] = r;
        FOG_COLOR[1] = g;
        FOG_COLOR[2] = b;
        CALLS.add("setShaderFogColor(" + r + ", " + g + ", " + b + ")");
    }

    public static void setShaderFogStart(float start) {
        CALLS.add("setShaderFogStart(" + start + ")");
    }
}

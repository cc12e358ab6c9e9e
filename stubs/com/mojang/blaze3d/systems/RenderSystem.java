// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (not the game's code): keeps the render state and logs each state call in order; no OpenGL.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public final class RenderSystem {
    /** Every state call, in order, as readable text, so a run can print or check it. */
    public static final List<String> CALLS = new ArrayList<>();

    private static boolean blend;
    private static boolean depthMask = true;
    private static boolean cull = true;
    private static GlStateManager.SourceFactor srcFactor = GlStateManager.SourceFactor.SRC_ALPHA;
    private static GlStateManager.DestFactor dstFactor = GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
    private static ShaderInstance shader;
    private static final float[] SHADER_COLOR = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] FOG_COLOR = {0.0F, 0.0F, 0.0F, 0.0F};
    private static float fogStart;
    private static float fogEnd = 1.0F;

    private RenderSystem() {
    }

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
        CALLS.add("depthMask(" + mask + ")");
    }

    public static void enableCull() {
        cull = true;
        CALLS.add("enableCull");
    }

    public static void disableCull() {
        cull = false;
        CALLS.add("disableCull");
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        srcFactor = src;
        dstFactor = dst;
        CALLS.add("blendFunc(" + src + ", " + dst + ")");
    }

    public static void defaultBlendFunc() {
        srcFactor = GlStateManager.SourceFactor.SRC_ALPHA;
        dstFactor = GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA;
        CALLS.add("defaultBlendFunc");
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        CALLS.add("setShader(" + (shader == null ? "null" : shader.getName()) + ")");
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
        CALLS.add("setShaderColor(" + r + ", " + g + ", " + b + ", " + a + ")");
    }

    /** The live array, as the game hands it out; callers read it. */
    public static float[] getShaderFogColor() {
        return FOG_COLOR;
    }

    public static void setShaderFogColor(float r, float g, float b, float a) {
        FOG_COLOR[0] = r;
        FOG_COLOR[1] = g;
        FOG_COLOR[2] = b;
        FOG_COLOR[3] = a;
        CALLS.add("setShaderFogColor(" + r + ", " + g + ", " + b + ", " + a + ")");
    }

    public static void setShaderFogStart(float start) {
        fogStart = start;
        CALLS.add("setShaderFogStart(" + start + ")");
    }

    public static void setShaderFogEnd(float end) {
        fogEnd = end;
        CALLS.add("setShaderFogEnd(" + end + ")");
    }

    public static ShaderInstance getShader() {
        return shader;
    }






    /** Current blend factors and shader colour as text, for printing. */
    public static String describeState() {
        return "blend=" + blend + " " + srcFactor + "/" + dstFactor + " depthMask=" + depthMask + " cull=" + cull
                + " shaderColor=" + Arrays.toString(SHADER_COLOR)
                + " fog=" + Arrays.toString(FOG_COLOR) + " " + fogStart + ".." + fogEnd;
    }
}

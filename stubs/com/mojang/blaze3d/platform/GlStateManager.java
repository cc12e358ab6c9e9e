// Stand-in for Minecraft's com.mojang.blaze3d.platform.GlStateManager (not the game's code): only the blend factor names; no OpenGL.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE
    }
}

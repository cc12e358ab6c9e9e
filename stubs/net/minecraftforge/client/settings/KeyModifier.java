// Stand-in for Forge's net.minecraftforge.client.settings.KeyModifier (not Forge's code): a modifier key that must be held for a mapping to fire.
package net.minecraftforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public enum KeyModifier {
    CONTROL {
        @Override
        public boolean isActive() {
            return InputConstants.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || InputConstants.isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL);
        }
    };

    public abstract boolean isActive();
}

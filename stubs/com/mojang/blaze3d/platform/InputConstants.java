// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (not the game's code): key types and the set of keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    /** GLFW key codes currently held; written by whoever plays the input (there is no window). */
    private static final Set<Integer> DOWN = new HashSet<>();

    public static void setKeyDown(int key, boolean down) {
        if (down) {
            DOWN.add(key);
        } else {
            DOWN.remove(key);
        }
    }

    public static boolean isKeyDown(int key) {
        return DOWN.contains(key);
    }

    public enum Type {
        KEYSYM
    }
}

// Stand-in for Minecraft's net.minecraft.util.Mth (not the game's code): the float maths the mod uses.
package net.minecraft.util;

public final class Mth {
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** floor to int. */
    public static int m_14107_(double v) {
        return (int) Math.floor(v);
    }

    /** ceil to int. */
    public static int m_14167_(float v) {
        return (int) Math.ceil(v);
    }

    /** frac: the part above the floor. */
    public static double m_14185_(double v) {
        return v - Math.floor(v);
    }
}

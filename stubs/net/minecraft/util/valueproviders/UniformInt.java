// Stand-in for Minecraft's net.minecraft.util.valueproviders.UniformInt (not the game's code): a uniform int in [min, max]; nothing here draws from it, so the range is not kept.
package net.minecraft.util.valueproviders;

public class UniformInt extends IntProvider {
    /** of: both ends inclusive. */
    public static UniformInt m_146622_(int min, int max) {
        return new UniformInt();
    }
}

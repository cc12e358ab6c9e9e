// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the game's code): a block's sound set (sounds do nothing here).
package net.minecraft.world.level.block;

public class SoundType {
    /** STONE */
    public static final SoundType f_56742_ = new SoundType();
    /** GLASS */
    public static final SoundType f_56744_ = new SoundType();
    /** AMETHYST */
    public static final SoundType f_154654_ = new SoundType();
    /** DEEPSLATE */
    public static final SoundType f_154677_ = new SoundType();

    private SoundType() {
    }
}

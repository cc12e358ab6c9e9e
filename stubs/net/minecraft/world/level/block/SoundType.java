// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (not the game's code): a block's sound set (sounds do nothing here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56744_ = new SoundType("glass");
    public static final SoundType f_154654_ = new SoundType("amethyst");
    public static final SoundType f_154677_ = new SoundType("deepslate");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SoundType{" + name + "}";
    }
}

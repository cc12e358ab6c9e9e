// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (not the game's code): a block's colour on maps (the stand-in draws no maps, so the colours hold nothing).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor f_283743_ = new MapColor();
    public static final MapColor f_283772_ = new MapColor();
    public static final MapColor f_283828_ = new MapColor();
    public static final MapColor f_283869_ = new MapColor();

    private MapColor() {
    }
}

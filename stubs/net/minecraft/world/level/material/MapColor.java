// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (not the game's code): a block's colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0x000000);
    public static final MapColor f_283743_ = new MapColor(15, 0x4C7FFF);
    public static final MapColor f_283772_ = new MapColor(31, 0x5CDBD5);
    public static final MapColor f_283828_ = new MapColor(5, 0xA0A0FF);
    public static final MapColor f_283869_ = new MapColor(17, 0x6699D8);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}

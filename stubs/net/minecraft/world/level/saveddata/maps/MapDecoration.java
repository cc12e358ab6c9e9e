// Stand-in for Minecraft's net.minecraft.world.level.saveddata.maps.MapDecoration (not the game's code): map marker kinds.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public enum Type {
        RED_X
    }
}

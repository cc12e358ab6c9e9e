// Stand-in for Minecraft's net.minecraft.world.level.saveddata.maps.MapItemSavedData (not the game's code): adds a target marker to a map item's tag.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class MapItemSavedData {
    /** Marks the target on the map: its position, packed, under "Marker" (one marker a map). */
    public static void m_77925_(ItemStack map, BlockPos target, String id, MapDecoration.Type type) {
        map.getOrCreateTag().m_128356_("Marker", target.m_121878_());
    }
}

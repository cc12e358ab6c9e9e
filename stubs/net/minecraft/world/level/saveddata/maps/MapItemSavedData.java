// Stand-in for Minecraft's net.minecraft.world.level.saveddata.maps.MapItemSavedData (not the game's code): adds a target marker to a map item's NBT.
package net.minecraft.world.level.saveddata.maps;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class MapItemSavedData {
    /** Appends a decoration {id, type, x, z, rot} to the stack's "Decorations" list. */
    public static void m_77925_(ItemStack map, BlockPos target, String id, MapDecoration.Type type) {
        CompoundTag root = map.getOrCreateTag();
        ListTag decorations = root.m_128441_("Decorations") ? root.m_128437_("Decorations", 10) : new ListTag();
        CompoundTag marker = new CompoundTag();
        marker.m_128359_("id", id);
        marker.m_128405_("type", type.getIcon());
        marker.m_128347_("x", target.m_123341_());
        marker.m_128347_("z", target.m_123343_());
        marker.m_128347_("rot", 180.0);
        decorations.add(marker);
        root.m_128365_("Decorations", decorations);
    }
}

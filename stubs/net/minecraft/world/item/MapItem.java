// Stand-in for Minecraft's net.minecraft.world.item.MapItem (not the game's code): filled maps; the stack's tag keeps the centre (packed) and the marker.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    /** A new map around (x, z) at the scale; no map is drawn here, so the stack keeps only where it points. */
    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.getOrCreateTag().m_128356_("Centre", new BlockPos(x, 0, z).m_121878_());
        return stack;
    }

    /** Draws the level's biomes into the map; the stand-in draws no maps. */
    public static void m_42850_(ServerLevel level, ItemStack stack) {
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.MapItem (not the game's code): filled maps; the stack's tag keeps the map id, centre, scale and dimension.
package net.minecraft.world.item;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MapItem extends Item {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public MapItem(Item.Properties properties) {
        super(properties);
    }

    /** A new map around (x, z): the centre snaps to the grid of maps of that scale (128·2^scale blocks wide). */
    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        int span = 128 << scale;
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        CompoundTag tag = stack.getOrCreateTag();
        tag.m_128405_("map", NEXT_ID.getAndIncrement());
        tag.m_128405_("xCenter", Math.floorDiv(x + 64, span) * span + span / 2 - 64);
        tag.m_128405_("zCenter", Math.floorDiv(z + 64, span) * span + span / 2 - 64);
        tag.m_128405_("scale", scale);
        tag.m_128359_("dimension", level.m_46472_().m_135782_().toString());
        tag.m_128379_("trackingPosition", trackingPosition);
        tag.m_128379_("unlimitedTracking", unlimitedTracking);
        return stack;
    }

    /** Draws the level's biomes into the map; here it records that the preview was drawn. */
    public static void m_42850_(ServerLevel level, ItemStack stack) {
        if (stack.m_150930_(Items.FILLED_MAP)) {
            stack.getOrCreateTag().m_128379_("biomePreview", true);
        }
    }
}

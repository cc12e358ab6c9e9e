// Stand-in for Minecraft's net.minecraft.world.item.MapItem (not the game's code): filled maps; a map stack carries its id in "map", the map's centre, scale and dimension are kept here by id.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MapItem extends Item {
    private static final String TAG_MAP = "map";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, MapRecord> MAPS = new ConcurrentHashMap<>();

    /** What a map id stands for (the game keeps this as saved map data). */
    public static final class MapRecord {
        public final int centreX;
        public final int centreZ;
        public final byte scale;
        public final ResourceKey<Level> dimension;
        public final boolean trackingPosition;
        public final boolean unlimitedTracking;
        /** Set once the biome preview has been drawn into the map. */
        public boolean biomePreview;

        MapRecord(int centreX, int centreZ, byte scale, ResourceKey<Level> dimension,
                  boolean trackingPosition, boolean unlimitedTracking) {
            this.centreX = centreX;
            this.centreZ = centreZ;
            this.scale = scale;
            this.dimension = dimension;
            this.trackingPosition = trackingPosition;
            this.unlimitedTracking = unlimitedTracking;
        }
    }

    public MapItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * A new filled map around (x, z) at the scale: the centre snaps to the map grid of that scale
     * (a map spans 128·2^scale blocks), the stack gets a fresh map id.
     */
    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        int span = 128 * (1 << scale);
        int centreX = Math.floorDiv(x + 64, span) * span + span / 2 - 64;
        int centreZ = Math.floorDiv(z + 64, span) * span + span / 2 - 64;
        int id = NEXT_ID.getAndIncrement();
        MAPS.put(id, new MapRecord(centreX, centreZ, scale, level.m_46472_(), trackingPosition, unlimitedTracking));
        ItemStack stack = new ItemStack(Items.FILLED_MAP);
        stack.getOrCreateTag().m_128405_(TAG_MAP, id);
        return stack;
    }

    /** Draws the biome preview into the map (here: marks the map as previewed). */
    public static void m_42850_(ServerLevel level, ItemStack stack) {
        MapRecord record = getRecord(stack);
        if (record != null && record.dimension.equals(level.m_46472_())) {
            record.biomePreview = true;
        }
    }

    /** The record behind a map stack, or null for a stack without a known map id. */
    @Nullable
    public static MapRecord getRecord(ItemStack stack) {
        if (!stack.m_150930_(Items.FILLED_MAP) || stack.getTag() == null || !stack.getTag().m_128441_(TAG_MAP)) {
            return null;
        }
        return MAPS.get(stack.getTag().m_128451_(TAG_MAP));
    }
}

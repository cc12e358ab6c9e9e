// Stand-in for Minecraft's net.minecraft.world.level.dimension.DimensionType (not the game's code): a dimension's build range and sky effects id (from dimension_type JSON: min_y, height, effects).
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

/** effectsLocation: the JSON's "effects" id (minecraft:overworld when absent), read by the client level. */
public record DimensionType(int minY, int height, ResourceLocation effectsLocation) {
    /** The overworld's range: y -64 up to 319. */
    public static final DimensionType OVERWORLD =
            new DimensionType(-64, 384, new ResourceLocation("minecraft", "overworld"));
}

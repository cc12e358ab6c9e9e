package com.cyvira.registry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * A named arrival point reachable through the gate.
 *
 * @param id            unique registry id
 * @param displayName   player-facing name
 * @param icon          item shown for this destination
 * @param dimension     dimension the player lands in
 * @param spawn         landing coordinate; the Y component is only used when {@code snapToSurface} is false
 * @param yRot          facing direction on arrival
 * @param xRot          pitch on arrival
 * @param snapToSurface if true, the arrival Y is taken from the surface heightmap at the spawn column
 */
public record Destination(
        ResourceLocation id,
        Component displayName,
        ItemStack icon,
        ResourceKey<Level> dimension,
        BlockPos spawn,
        float yRot,
        float xRot,
        boolean snapToSurface) {

    /**
     * Resolves the exact arrival position for this destination in the target level.
     *
     * <p>The position is centred on the spawn block. When {@code snapToSurface} is enabled, the
     * spawn chunk is loaded so the heightmap is valid and the Y is taken from the surface instead
     * of the configured Y. Otherwise the configured landing coordinate is used as is.
     */
    public Vec3 resolveSpawn(ServerLevel level) {
        // Adding 0.5 centres the arrival on the block column. For example, spawn X 10 gives 10.5
        // and X -3 gives -2.5, which is still the middle of that block.
        double x = spawn.m_123341_() + 0.5;
        double z = spawn.m_123343_() + 0.5;
        if (!snapToSurface) {
            // The configured Y is used unchanged. The +1 applied to the surface height below is
            // not added here.
            return new Vec3(x, spawn.m_123342_(), z);
        }

        // Load the spawn chunk so the heightmap query is reliable.
        level.m_46865_(spawn);

        // The column is queried with the block coordinates, not the centred x and z. For example,
        // a value of 72 gives an arrival of (x, 73.0, z).
        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawn.m_123341_(), spawn.m_123343_());
        // Stand one block above the surface so the player's feet never clip into the floor.
        return new Vec3(x, topY + 1.0, z);
    }
}

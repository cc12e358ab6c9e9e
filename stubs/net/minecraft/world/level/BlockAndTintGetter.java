// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter (not the game's code): block reads plus light queries.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    int m_45517_(LightLayer layer, BlockPos pos);

    boolean m_45527_(BlockPos pos);
}

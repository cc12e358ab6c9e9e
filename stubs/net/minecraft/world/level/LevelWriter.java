// Stand-in for Minecraft's net.minecraft.world.level.LevelWriter (not the game's code): block writes and entity additions.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelWriter {
    /** Sets a block; flags as in the game (1 neighbours, 2 clients, 16 no shape updates). Returns whether it changed. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    default boolean m_7967_(Entity entity) {
        return false;
    }
}

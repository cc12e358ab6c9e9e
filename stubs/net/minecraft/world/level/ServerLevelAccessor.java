// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor (not the game's code): a server-side level accessor.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel m_6018_();

    default void m_47205_(Entity entity) {
        m_7967_(entity);
    }
}

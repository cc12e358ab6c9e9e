// Stand-in for Minecraft's net.minecraft.world.entity.PathfinderMob (not the game's code): a mob that scores walk targets for random movement.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** getWalkTargetValue: every spot is as good as any other unless a subclass says otherwise. */
    public float m_5610_(BlockPos pos, LevelReader level) {
        return 0.0F;
    }
}

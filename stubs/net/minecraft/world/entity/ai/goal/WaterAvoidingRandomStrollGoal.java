// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal (not the game's code): random strolling that picks dry spots.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    /** A random spot whose block holds no fluid (up to ten tries). */
    @Nullable
    @Override
    protected Vec3 getPosition() {
        for (int i = 0; i < 10; i++) {
            Vec3 pos = DefaultRandomPos.getPos(mob, 10, 7);
            if (pos == null) {
                return null;
            }
            BlockPos block = BlockPos.m_274446_(pos);
            if (mob.m_9236_().m_8055_(block).m_60819_().m_76178_()) {
                return pos;
            }
        }
        return null;
    }
}

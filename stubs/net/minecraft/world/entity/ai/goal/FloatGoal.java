// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.FloatGoal (not the game's code): swims up (jumps) while the mob is in a fluid.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

import java.util.EnumSet;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        return !mob.m_9236_().m_8055_(mob.m_20183_()).m_60819_().m_76178_();
    }

    @Override
    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) {
            mob.getJumpControl().jump();
        }
    }
}

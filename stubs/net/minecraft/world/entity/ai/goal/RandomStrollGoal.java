// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RandomStrollGoal (not the game's code): now and then walks to a random nearby spot.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.EnumSet;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected final double speedModifier;
    protected int interval;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.interval = 120;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /** About once per interval. */
    @Override
    public boolean m_8036_() {
        // The game's version refuses first while the mob carries a passenger or has been idle for
        // 100 ticks or more, and this stub skips both checks.
        if (mob.m_217043_().m_188503_(interval) != 0) {
            return false;
        }
        Vec3 pos = getPosition();
        if (pos == null) {
            return false;
        }
        this.wantedX = pos.f_82479_;
        this.wantedY = pos.f_82480_;
        this.wantedZ = pos.f_82481_;
        return true;
    }

    @Nullable
    protected Vec3 getPosition() {
        return DefaultRandomPos.getPos(mob, 10, 7);
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wantedX, wantedY, wantedZ, speedModifier);
    }

    @Override
    public void stop() {
        mob.m_21573_().m_26573_();
    }
}

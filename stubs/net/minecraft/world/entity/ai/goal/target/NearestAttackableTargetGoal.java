// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal (not the game's code): now and then picks the nearest valid entity of a class as the target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import javax.annotation.Nullable;
import java.util.EnumSet;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    @Nullable
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = 10;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) {
            return false;
        }
        findTarget();
        return target != null;
    }

    /** The nearest entity of the class within follow range (4 blocks up and down) that may be attacked. */
    protected void findTarget() {
        double d = getFollowDistance();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (T candidate : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(d, 4.0, d), e -> true)) {
            if (!canAttack(candidate)) {
                continue;
            }
            double dist = mob.m_20280_(candidate);
            if (dist < bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        this.target = best;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        super.m_8056_();
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.LookAtPlayerGoal (not the game's code): looks at the target or the nearest entity of a class within range for a while.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;
import java.util.EnumSet;

public class LookAtPlayerGoal extends Goal {
    protected final Mob mob;
    protected final Class<? extends LivingEntity> lookAtType;
    protected final float lookDistance;
    protected final float probability;
    @Nullable
    protected Entity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        this.probability = 0.02F;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188501_() >= probability) {
            return false;
        }
        if (mob.m_5448_() != null) {
            this.lookAt = mob.m_5448_();
        } else {
            this.lookAt = nearest();
        }
        return lookAt != null;
    }

    @Nullable
    private Entity nearest() {
        Entity best = null;
        double bestDist = (double) lookDistance * lookDistance;
        // Players riding this mob are still candidates in this stub, unlike Minecraft, which
        // leaves them out when this goal looks for a player.
        for (LivingEntity candidate : mob.m_9236_().m_6443_(lookAtType,
                mob.m_20191_().m_82377_(lookDistance, 3.0, lookDistance), e -> e != mob && e.m_6084_())) {
            if (candidate instanceof Player player && player.m_5833_()) {
                continue;
            }
            double dist = mob.m_20280_(candidate);
            if (dist <= bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }

    @Override
    public boolean m_8045_() {
        if (lookAt == null || !lookAt.m_6084_()) {
            return false;
        }
        if (mob.m_20280_(lookAt) > (double) (lookDistance * lookDistance)) {
            return false;
        }
        return lookTime > 0;
    }

    @Override
    public void m_8056_() {
        this.lookTime = 40 + mob.m_217043_().m_188503_(40);
    }

    @Override
    public void stop() {
        this.lookAt = null;
    }

    @Override
    public void m_8037_() {
        if (lookAt != null && lookAt.m_6084_()) {
            mob.m_21563_().setLookAt(lookAt.m_20185_(), lookAt.m_146892_().f_82480_, lookAt.m_20189_(), 10.0F, 40.0F);
            lookTime--;
        }
    }
}

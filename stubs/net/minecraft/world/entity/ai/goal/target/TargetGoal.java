// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.TargetGoal (not the game's code): keeps a target while it stays valid, in range and (if required) seen.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    @Nullable
    protected LivingEntity targetMob;
    protected int unseenMemoryTicks = 60;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) {
            target = targetMob;
        }
        if (target == null || !canBeEnemy(target)) {
            return false;
        }
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        if (mustSee) {
            if (mob.hasLineOfSight(target)) {
                unseenTicks = 0;
            } else if (++unseenTicks > unseenMemoryTicks) {
                return false;
            }
        }
        mob.m_6710_(target);
        return true;
    }

    protected double getFollowDistance() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        this.unseenTicks = 0;
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
        this.targetMob = null;
    }

    /** Alive, not the mob itself, and not a spectating or creative player. */
    protected boolean canBeEnemy(@Nullable LivingEntity target) {
        if (target == null || target == mob || !target.m_6084_() || target.m_9236_() != mob.m_9236_()) {
            return false;
        }
        return !(target instanceof Player player) || (!player.m_5833_() && !player.m_7500_());
    }

    /** A new target: a valid enemy within follow range, and in sight when this goal needs sight. */
    protected boolean canAttack(@Nullable LivingEntity target) {
        if (!canBeEnemy(target)) {
            return false;
        }
        double range = getFollowDistance();
        if (mob.m_20280_(target) > range * range) {
            return false;
        }
        return !mustSee || mob.hasLineOfSight(target);
    }
}

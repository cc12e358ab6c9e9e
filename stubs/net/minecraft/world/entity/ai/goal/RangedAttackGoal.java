// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.RangedAttackGoal (not the game's code): keeps the target in sight and range and shoots on a timer.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

import javax.annotation.Nullable;
import java.util.EnumSet;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    @Nullable
    private LivingEntity target;
    private int attackTime = -1;
    private final double speedModifier;
    private int seeTime;
    private final int attackIntervalMin;
    private final int attackIntervalMax;
    private final float attackRadius;
    private final float attackRadiusSqr;

    public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int attackInterval, float attackRadius) {
        this.rangedAttackMob = rangedAttackMob;
        // The game's version throws IllegalArgumentException when the argument is not a
        // LivingEntity, whereas here a non-Mob argument fails this cast with ClassCastException.
        this.mob = (Mob) rangedAttackMob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackInterval;
        this.attackIntervalMax = attackInterval;
        this.attackRadius = attackRadius;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity candidate = mob.m_5448_();
        if (candidate != null && candidate.m_6084_()) {
            this.target = candidate;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return this.m_8036_() || target != null && target.m_6084_() && !mob.m_21573_().m_26571_();
    }

    @Override
    public void stop() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    /** Stands still once it has seen the target for 5 ticks within range, else closes in; fires when the timer runs out. */
    @Override
    public void m_8037_() {
        if (target == null) {
            return;
        }
        double distSqr = mob.m_20280_(target);
        boolean canSee = mob.hasLineOfSight(target);
        this.seeTime = canSee ? seeTime + 1 : 0;
        if (distSqr <= (double) attackRadiusSqr && seeTime >= 5) {
            mob.m_21573_().m_26573_();
        } else {
            mob.m_21573_().m_5624_(target, speedModifier);
        }
        mob.m_21563_().setLookAt(target, 30.0F, 30.0F);
        if (--attackTime == 0) {
            if (!canSee) {
                return;
            }
            float f = (float) Math.sqrt(distSqr) / attackRadius;
            float power = Math.max(0.1F, Math.min(1.0F, f));
            rangedAttackMob.m_6504_(target, power);
            this.attackTime = (int) Math.floor(f * (float) (attackIntervalMax - attackIntervalMin) + (float) attackIntervalMin);
        } else if (attackTime < 0) {
            float f = (float) Math.sqrt(distSqr) / attackRadius;
            this.attackTime = (int) Math.floor(attackIntervalMin + f * (attackIntervalMax - attackIntervalMin));
        }
    }
}

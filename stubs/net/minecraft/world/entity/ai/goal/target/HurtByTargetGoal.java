// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal (not the game's code): targets whoever last hurt the mob, optionally calling its own kind to help.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import java.util.EnumSet;

public class HurtByTargetGoal extends TargetGoal {
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    private Class<?>[] toIgnoreAlert = new Class<?>[0];

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.m_21188_();
        // Unlike the game, which refuses a player attacker under the universal-anger rule, this
        // stub has no such check.
        if (mob.getLastHurtByMobTimestamp() == timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return canBeEnemy(attacker);
    }

    /** setAlertOthers */
    public HurtByTargetGoal m_26044_(Class<?>... reinforcementsToIgnore) {
        this.alertSameType = true;
        this.toIgnoreAlert = reinforcementsToIgnore;
        return this;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.m_21188_());
        this.targetMob = mob.m_5448_();
        this.timestamp = mob.getLastHurtByMobTimestamp();
        this.unseenMemoryTicks = 300;
        if (alertSameType) {
            alertOthers();
        }
        super.m_8056_();
    }

    /** Mobs of the same class within follow range (10 up and down) without a target take the attacker on. */
    protected void alertOthers() {
        double d = getFollowDistance();
        Vec3 at = mob.m_20182_();
        AABB box = new AABB(at, at.m_82520_(1.0, 1.0, 1.0)).m_82377_(d, 10.0, d);
        for (Mob other : mob.m_9236_().m_6443_(mob.getClass(), box, e -> true)) {
            if (other == mob || other.m_5448_() != null) {
                continue;
            }
            boolean ignored = false;
            for (Class<?> cls : toIgnoreAlert) {
                if (cls == other.getClass()) {
                    ignored = true;
                    break;
                }
            }
            // Unlike the game, this stub also alerts mobs allied to the attacker and tamed mobs
            // with another owner.
            if (!ignored) {
                other.m_6710_(mob.m_21188_());
            }
        }
    }
}

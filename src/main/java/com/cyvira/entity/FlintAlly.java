package com.cyvira.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Revenant Flint as an ally: pure helpers and tuning numbers, kept here so
 * the goals stay thin and tests can pin them.
 */
public final class FlintAlly {
    private FlintAlly() {}

    public static final double MAX_HEALTH = 40.0D;
    public static final float SHARD_DAMAGE = 4.0F;
    public static final int SHOT_INTERVAL = 35;
    public static final int AIM_TICKS = 20;
    public static final double FIRE_MIN = 8.0D;
    public static final double FIRE_MAX = 20.0D;
    public static final double WALK_SPEED = 0.28D;
    public static final double FLY_SPEED = 0.5D;

    /** How far above the floor Flint may rise. */
    public static final double CEILING = 4.0D;

    /** Horizontal distance Flint keeps from a rift. */
    public static final double RIFT_DANGER = 8.0D;

    /** Sideways distance from a beam that counts as in its path. */
    public static final double BEAM_DANGER = 1.5D;

    /** Distance at which an incoming projectile is dodged. */
    public static final double PROJECTILE_DANGER = 6.0D;

    /**
     * Horizontal unit vector away from {@code boss}, or zero when farther
     * than {@code radius}.
     */
    public static Vec3 dodgeRift(Vec3 self, Vec3 boss, double radius) {
        Vec3 away = self.m_82546_(boss);
        // Only x and z count, so height never affects the result.
        double horizontal = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
        // The radius is inclusive, so standing exactly at radius still gets a push.
        if (horizontal > radius) {
            return Vec3.f_82478_;
        }
        if (horizontal < 1.0E-4) {
            // Directly above or below the boss there is no horizontal direction, so +x is used.
            return new Vec3(1.0D, 0.0D, 0.0D);
        }
        return new Vec3(away.f_82479_ / horizontal, 0.0D, away.f_82481_ / horizontal);
    }

    /**
     * Horizontal push off a beam running from {@code origin} toward
     * {@code target}. Returns a unit sideways vector or zero when clear.
     */
    public static Vec3 dodgeBeam(Vec3 self, Vec3 origin, Vec3 target, double danger) {
        Vec3 direction = target.m_82546_(origin);
        if (direction.m_82556_() < 1.0E-6) {
            return Vec3.f_82478_;
        }
        Vec3 axis = direction.m_82541_();
        Vec3 relative = self.m_82546_(origin);
        double along = relative.m_82526_(axis);
        // Anything behind the beam origin counts as clear, however close it is.
        if (along < 0.0D) {
            return Vec3.f_82478_;
        }
        Vec3 offset = relative.m_82546_(axis.m_82490_(along));
        double distance = offset.m_82553_();
        if (distance > danger) {
            return Vec3.f_82478_;
        }
        if (distance < 1.0E-4) {
            // On the beam line itself, the push uses the axis's horizontal perpendicular (-z, x):
            // an axis of (1,0,0) gives (0,0,1). A vertical beam has none that would not read as
            // clear, so +x is used, as in dodgeRift.
            Vec3 side = new Vec3(-axis.f_82481_, 0.0D, axis.f_82479_);
            return side.m_82556_() < 1.0E-6 ? new Vec3(1.0D, 0.0D, 0.0D) : side;
        }
        return new Vec3(offset.f_82479_ / distance, 0.0D, offset.f_82481_ / distance);
    }

    /**
     * Horizontal push off an incoming projectile. Returns a unit sideways
     * vector or zero when clear or when the projectile is stationary.
     */
    public static Vec3 dodgeProjectile(Vec3 self, Vec3 shot, Vec3 velocity, double danger) {
        Vec3 away = self.m_82546_(shot);
        // This distance is 3D and inclusive, and a near-zero velocity counts as stationary.
        if (away.m_82553_() > danger || velocity.m_82556_() < 1.0E-6) {
            return Vec3.f_82478_;
        }
        Vec3 heading = velocity.m_82541_();
        double along = away.m_82526_(heading);
        // A value of 0 or less means the shot has already passed or is level with self.
        if (along <= 0.0D) {
            return Vec3.f_82478_;
        }
        Vec3 offset = away.m_82546_(heading.m_82490_(along));
        double lateral = offset.m_82553_();
        // The sideways band is half the range: with danger 6, anything more than 3 off the flight
        // line is clear.
        if (lateral > danger * 0.5D) {
            return Vec3.f_82478_;
        }
        if (lateral < 1.0E-4) {
            return new Vec3(-heading.f_82481_, 0.0D, heading.f_82479_);
        }
        return new Vec3(offset.f_82479_ / lateral, 0.0D, offset.f_82481_ / lateral);
    }

    /** Whether the target is within Flint's firing distance. */
    public static boolean inFiringBand(LivingEntity self, LivingEntity target) {
        // Both ends are inclusive, so distances of exactly 8 and 20 count.
        double distance = self.m_20270_(target);
        return distance >= FIRE_MIN && distance <= FIRE_MAX;
    }

    /** Whether {@code y} is more than {@link #CEILING} above the floor. */
    public static boolean tooHigh(double y, BlockPos floor) {
        // The check is strict: with the floor at Y 64, a y of 68 is allowed and 68.01 is too high.
        return y > floor.m_123342_() + CEILING;
    }
}

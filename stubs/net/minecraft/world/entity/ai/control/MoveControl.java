// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.MoveControl (not the game's code): turns the mob toward a wanted position and sets its walking speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.moving = true;
    }

    /** One step toward the wanted position: yaw turns at most 90° a tick; a higher target makes it jump. */
    public void tick() {
        if (!moving) {
            mob.zza = 0.0F;
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_();
        double dy = wantedY - mob.m_20186_();
        double dz = wantedZ - mob.m_20189_();
        double distSqr = dx * dx + dy * dy + dz * dz;
        if (distSqr < 2.5E-7) {
            mob.zza = 0.0F;
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        mob.m_146922_(rotlerp(mob.m_146908_(), yaw, 90.0F));
        float speed = (float) (speedModifier * mob.m_21133_(Attributes.f_22279_));
        mob.setSpeed(speed);
        mob.zza = speed;
        double horizontalSqr = dx * dx + dz * dz;
        if (dy > 0.6 && horizontalSqr < Math.max(1.0F, mob.getBbWidth())) {
            mob.getJumpControl().jump();
        }
    }

    /** Turns from one angle toward another by at most maxStep degrees. */
    public static float rotlerp(float from, float to, float maxStep) {
        float diff = Entity.wrapDegrees(to - from);
        if (diff > maxStep) {
            diff = maxStep;
        }
        if (diff < -maxStep) {
            diff = -maxStep;
        }
        return Entity.wrapDegrees(from + diff);
    }
}

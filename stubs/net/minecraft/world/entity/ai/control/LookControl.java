// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.LookControl (not the game's code): turns the head (and pitch) toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /** setLookAt(Vec3) */
    public void m_24964_(Vec3 pos) {
        // Fixed turn limits of 10 and 40 here, whereas the game's version takes them from the
        // mob's getHeadRotSpeed and getMaxHeadXRot, so mobs that override those turn differently
        // in the game.
        this.setLookAt(pos.f_82479_, pos.f_82480_, pos.f_82481_, 10.0F, 40.0F);
    }

    /** setLookAt(Entity): at its eyes. */
    public void m_148051_(Entity entity) {
        this.setLookAt(entity.m_20185_(), entity.m_146892_().f_82480_, entity.m_20189_(), 10.0F, 40.0F);
    }

    public void setLookAt(Entity entity, float yMax, float xMax) {
        this.setLookAt(entity.m_20185_(), entity instanceof LivingEntity ? entity.m_146892_().f_82480_
                : (entity.m_20191_().m_82399_().f_82480_), entity.m_20189_(), yMax, xMax);
    }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.yMaxRotSpeed = yMax;
        this.xMaxRotAngle = xMax;
        this.lookAtCooldown = 2;
    }

    /** While a look target is fresh the head turns toward it; otherwise it drifts back to the body. */
    public void tick() {
        // The game's tick first resets pitch to 0 by default on every tick, whereas this stub
        // never does, so pitch carries over between ticks.
        if (lookAtCooldown > 0) {
            lookAtCooldown--;
            double dx = wantedX - mob.m_20185_();
            double dy = wantedY - mob.m_146892_().f_82480_;
            double dz = wantedZ - mob.m_20189_();
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
                float pitch = (float) (-(Math.atan2(dy, horizontal) * (180.0 / Math.PI)));
                mob.m_5616_(MoveControl.rotlerp(mob.getYHeadRot(), yaw, yMaxRotSpeed));
                mob.m_146926_(MoveControl.rotlerp(mob.m_146909_(), pitch, xMaxRotAngle));
            }
        } else {
            mob.m_5616_(MoveControl.rotlerp(mob.getYHeadRot(), mob.f_20883_, 10.0F));
        }
        // The head never turns more than 75° away from the body.
        float diff = Entity.wrapDegrees(mob.getYHeadRot() - mob.f_20883_);
        if (diff > 75.0F) {
            mob.m_5616_(mob.f_20883_ + 75.0F);
        } else if (diff < -75.0F) {
            mob.m_5616_(mob.f_20883_ - 75.0F);
        }
    }
}

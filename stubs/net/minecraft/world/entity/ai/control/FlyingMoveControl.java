// Stand-in for Minecraft's net.minecraft.world.entity.ai.control.FlyingMoveControl (not the game's code): steers a flying mob in three dimensions with gravity off.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final int maxTurn;
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.maxTurn = maxTurn;
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (moving) {
            moving = false;
            mob.m_20242_(true);
            double dx = wantedX - mob.m_20185_();
            double dy = wantedY - mob.m_20186_();
            double dz = wantedZ - mob.m_20189_();
            if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
                mob.yya = 0.0F;
                mob.zza = 0.0F;
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
            mob.m_146922_(rotlerp(mob.m_146908_(), yaw, 90.0F));
            float speed = (float) (speedModifier * mob.m_21133_(mob.onGround() ? Attributes.f_22279_ : Attributes.f_22280_));
            mob.setSpeed(speed);
            mob.zza = speed;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                float pitch = (float) (-(Math.atan2(dy, horizontal) * (180.0 / Math.PI)));
                mob.m_146926_(rotlerp(mob.m_146909_(), pitch, (float) maxTurn));
                mob.yya = dy > 0.0 ? speed : -speed;
            }
        } else {
            if (!hoversInPlace) {
                mob.m_20242_(false);
            }
            mob.yya = 0.0F;
            mob.zza = 0.0F;
        }
    }
}

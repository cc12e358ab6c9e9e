// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (not the game's code): owner, aiming (shoot, shootFromRotation) and hit dispatch.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.UUID;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    /** Until the projectile has left its owner's box it cannot hit the owner. */
    protected boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner: the shooter, looked up by UUID in the level when it is not at hand. */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) {
            return cachedOwner;
        }
        if (ownerUUID != null) {
            for (Entity entity : m_9236_().m_6249_(null, m_20191_().m_82400_(1.0E6), e -> ownerUUID.equals(e.m_20148_()))) {
                this.cachedOwner = entity;
                return entity;
            }
        }
        return cachedOwner;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) {
            this.leftOwner = checkLeftOwner();
        }
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) {
            return true;
        }
        Vec3 v = m_20184_();
        AABB box = m_20191_();
        AABB swept = new AABB(Math.min(box.minX, box.minX + v.f_82479_), Math.min(box.minY, box.minY + v.f_82480_),
                Math.min(box.minZ, box.minZ + v.f_82481_), Math.max(box.maxX, box.maxX + v.f_82479_),
                Math.max(box.maxY, box.maxY + v.f_82480_), Math.max(box.maxZ, box.maxZ + v.f_82481_)).m_82400_(1.0);
        return !owner.m_20191_().m_82381_(swept);
    }

    /**
     * shoot: flies along the direction at the given speed; inaccuracy spreads each component by a
     * triangular random of width 0.0172275 × inaccuracy, as the game does.
     */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        double spread = 0.0172275 * inaccuracy;
        Vec3 dir = new Vec3(x / len + triangle(spread), y / len + triangle(spread), z / len + triangle(spread))
                .m_82490_(velocity);
        this.m_20256_(dir);
        double horizontal = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        this.m_146922_((float) (Math.atan2(dir.f_82479_, dir.f_82481_) * (180.0 / Math.PI)));
        this.m_146926_((float) (Math.atan2(dir.f_82480_, horizontal) * (180.0 / Math.PI)));
    }

    private double triangle(double width) {
        return width * (f_19796_.m_188500_() - f_19796_.m_188500_());
    }

    /** shootFromRotation: along the shooter's pitch (plus a roll offset) and yaw, adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180.0F;
        float x = -Mth.m_14031_(yRot * rad) * Mth.m_14089_(xRot * rad);
        float y = -Mth.m_14031_((xRot + zRot) * rad);
        float z = Mth.m_14089_(yRot * rad) * Mth.m_14089_(xRot * rad);
        this.m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.m_20184_();
        this.m_20256_(this.m_20184_().m_82520_(shooterMotion.f_82479_,
                shooter.onGround() ? 0.0 : shooterMotion.f_82480_, shooterMotion.f_82481_));
    }

    /** Living, pickable entities other than the not-yet-left owner can be hit. */
    protected boolean canHitEntity(Entity target) {
        if (!target.m_6084_() || !target.isPickable() || target.m_5833_()) {
            return false;
        }
        return leftOwner || target != m_19749_();
    }

    /** onHit: by type, to onHitEntity or onHitBlock. */
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            this.m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.onHitBlock((BlockHitResult) result);
        }
    }

    /** onHitEntity */
    protected void m_5790_(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}

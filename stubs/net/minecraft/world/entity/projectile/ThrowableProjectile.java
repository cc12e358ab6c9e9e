// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableProjectile (not the game's code): flies with gravity 0.03 and drag 0.99, hitting the first block or entity box along each tick's move.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.Optional;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** Thrown by a living entity: starts just below its eyes, owned by it. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.m_6034_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
        this.setOwner(shooter);
    }

    protected float getGravity() {
        return 0.03F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        HitResult hit = findHit();
        if (hit != null) {
            this.m_6532_(hit);
        }
        Vec3 motion = this.m_20184_();
        double x = this.m_20185_() + motion.f_82479_;
        double y = this.m_20186_() + motion.f_82480_;
        double z = this.m_20189_() + motion.f_82481_;
        // Drag is always 0.99 in this stub, even in water, where the game's ThrowableProjectile
        // slows by 0.8 instead.
        this.m_20256_(motion.m_82490_(0.99));
        if (!this.isNoGravity()) {
            Vec3 v = this.m_20184_();
            this.m_20334_(v.f_82479_, v.f_82480_ - getGravity(), v.f_82481_);
        }
        this.m_6034_(x, y, z);
    }

    /** The nearer of: the first solid block on the move, and the first hittable entity box (grown by 0.3) before it. */
    @Nullable
    private HitResult findHit() {
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(this.m_20184_());
        HitResult result = null;
        BlockHitResult block = clipBlocks(m_9236_(), from, to);
        if (block != null) {
            to = block.getLocation();
            result = block;
        }
        Vec3 motion = this.m_20184_();
        AABB box = this.m_20191_();
        AABB swept = new AABB(Math.min(box.minX, box.minX + motion.f_82479_), Math.min(box.minY, box.minY + motion.f_82480_),
                Math.min(box.minZ, box.minZ + motion.f_82481_), Math.max(box.maxX, box.maxX + motion.f_82479_),
                Math.max(box.maxY, box.maxY + motion.f_82480_), Math.max(box.maxZ, box.maxZ + motion.f_82481_)).m_82400_(1.0);
        Entity nearest = null;
        double nearestDist = Double.MAX_VALUE;
        Vec3 nearestAt = null;
        for (Entity candidate : m_9236_().m_6249_(this, swept, this::canHitEntity)) {
            Optional<Vec3> at = candidate.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (at.isPresent()) {
                double d = from.m_82546_(at.get()).m_82556_();
                if (d < nearestDist) {
                    nearestDist = d;
                    nearest = candidate;
                    nearestAt = at.get();
                }
            }
        }
        if (nearest != null) {
            result = new EntityHitResult(nearest, nearestAt);
        }
        return result;
    }
}

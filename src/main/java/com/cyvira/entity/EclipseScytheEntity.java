package com.cyvira.entity;

import com.cyvira.item.EclipseScytheItem;
import com.cyvira.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Eclipse Scythe in flight, thrown by a player or by the Floe Sovereign.
 * The sovereign's throw plants where it hits a block, or lodges in a Flint
 * it knocks out; a player's throw drops back as an item.
 */
public class EclipseScytheEntity extends ThrowableItemProjectile implements ItemSupplier {

    private static final float DAMAGE = 10.0F;

    private boolean planted;
    private boolean struck;

    /** Set for a player's throw, together with the damage it deals. */
    private boolean byPlayer;
    private float playerDamage;

    /**
     * Call this before spawning. For player throws, damage replaces the fixed DAMAGE.
     */
    public EclipseScytheEntity thrownByPlayer(float damage) {
        this.byPlayer = true;
        this.playerDamage = damage;
        return this;
    }

    public boolean isThrownByPlayer() {
        return byPlayer;
    }

    /** When set, the scythe steers toward its mark. */
    private boolean scripted;
    @Nullable
    private FlintEntity mark;

    /** The Flint this scythe is lodged in, if any. */
    @Nullable
    private FlintEntity lodged;

    public EclipseScytheEntity(EntityType<? extends EclipseScytheEntity> type, Level level) {
        super(type, level);
    }

    public EclipseScytheEntity(Level level, LivingEntity thrower) {
        super(ModEntities.ECLIPSE_SCYTHE_PROJECTILE.get(), thrower, level);
    }

    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.ECLIPSE_SCYTHE.get();
    }

    /** Makes the throw steer toward the given target. */
    public EclipseScytheEntity markScripted(@Nullable FlintEntity target) {
        this.scripted = true;
        this.mark = target;
        return this;
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        super.m_5790_(result);
        // super runs first even for the owner. After that, hits on the owner are ignored, and
        // struck lets only the first other entity hit count.
        if (result.m_82443_() == this.m_19749_() || struck) {
            return;
        }
        struck = true;
        if (byPlayer) {
            // Player throw: extra reap damage against targets below half health.
            float damage = playerDamage;
            if (result.m_82443_() instanceof LivingEntity living
                    && living.m_21223_() < living.m_21233_() * EclipseScytheItem.REAP_THRESHOLD) {
                damage += EclipseScytheItem.reapDamage(living.m_21233_());
            }
            result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
            // Rebound slowly off the target.
            this.m_20256_(this.m_20184_().m_82542_(-0.05, -0.1, -0.05));
            // Player throws never knock out a Flint or lodge in one.
            return;
        }
        // Non-player throws always deal a fixed 10 damage. Only a scripted throw lodges in the
        // Flint it knocks out.
        result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), DAMAGE);
        if (result.m_82443_() instanceof FlintEntity flint) {
            flint.knockOut();
            if (scripted) {
                lodgeIn(flint);
            }
        }
    }

    /**
     * Lodges the scythe in a knocked-out Flint so it rides along with him.
     */
    private void lodgeIn(FlintEntity flint) {
        this.lodged = flint;
        // planted is also set here, so the block-hit path ignores any later collisions.
        this.planted = true;
        this.m_20256_(Vec3.f_82478_);
        this.m_20242_(true);
        // Event id 3 matches the particle burst in m_7822_.
        this.m_9236_().m_7605_(this, (byte) 3);
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);
        // Only the server plants or drops the scythe. Once it is planted, further hits are
        // ignored.
        if (this.m_9236_().f_46443_ || planted) {
            return;
        }
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            if (byPlayer) {
                // A player's throw drops back as an item where it lands.
                ItemEntity dropped = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.1, m_20189_(), m_7846_().m_41777_());
                dropped.m_20256_(Vec3.f_82478_);
                dropped.m_32060_();
                m_9236_().m_7967_(dropped);
                m_9236_().m_7605_(this, (byte) 3);
                this.m_146870_();
                return;
            }
            planted = true;
            this.m_20256_(Vec3.f_82478_);
            this.m_20242_(true);
            this.m_9236_().m_7605_(this, (byte) 3);
            // Only the sovereign is told about the landing. Other non-player owners plant with no
            // callback.
            if (this.m_19749_() instanceof FloeSovereignEntity sovereign) {
                sovereign.onScytheLanded(this);
            }
        }
    }

    /** Test hook: strike a mark directly, no trajectory required. */
    public void onHitEntityForTest(Entity target) {
        // This goes through the full entity-hit handling, including the owner check and the struck
        // check.
        m_5790_(new EntityHitResult(target));
    }

    public boolean isScripted() {
        return scripted;
    }

    public boolean isPlantedForTest() {
        return planted;
    }

    /** The Flint this scythe is lodged in, or null. */
    @Nullable
    public FlintEntity getLodgedIn() {
        return lodged;
    }

    @Override
    public void m_8119_() {
        if (lodged != null) {
            // Ride along with a downed Flint; vanish once he is up again or dead.
            if (lodged.m_6084_() && lodged.isDown()) {
                this.m_6034_(lodged.m_20185_(), lodged.m_20186_() + 0.5, lodged.m_20189_());
                // m_6075_ runs instead of super.m_8119_, so projectile motion never moves it off
                // the Flint.
                this.m_6075_();
            } else {
                this.m_146870_();
            }
            return;
        }
        if (planted) {
            // Planted: no projectile movement, only the base entity tick.
            this.m_6075_();
            return;
        }
        // Steering stops once the scythe has struck, or when the mark is null or dead. From then
        // on the throw keeps its current path.
        if (scripted && mark != null && !struck && mark.m_6084_()) {
            // Steer toward the mark's eyes, keeping the current speed.
            Vec3 bearing = mark.m_146892_().m_82546_(this.m_20182_());
            // This skips normalising a near-zero vector when the scythe already sits at the mark's
            // eyes.
            if (bearing.m_82556_() > 1.0E-6) {
                // Only the direction changes, so a speed of 1.5 stays 1.5.
                this.m_20256_(bearing.m_82541_().m_82490_(this.m_20184_().m_82553_()));
            }
        }
        super.m_8119_();
    }

    @Override
    public void m_7822_(byte id) {
        if (id == 3) {
            for (int i = 0; i < 10; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0, 0.0, 0.0);
            }
        }
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

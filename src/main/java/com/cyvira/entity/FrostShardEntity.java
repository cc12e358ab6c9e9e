/*
 * Defines a thrown projectile that passes a per-instance damage amount to the struck entity's
 * m_6469_ and gives living targets a timed effect. A synced boolean, DATA_MAW, marks a variant:
 * setMaw writes it, isMaw reads it, and both m_8119_ and m_7822_ check it to add extra block-dust
 * particles. m_5790_ receives an EntityHitResult and applies the damage and effect, while m_6532_
 * receives any HitResult. Where f_46443_ is false, m_6532_ sends status byte 3, which m_7822_
 * turns into a particle burst, and then calls m_146870_.
 */
package com.cyvira.entity;

import com.cyvira.registry.ModItems;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * A thrown frost crystal. Damages what it hits and applies a short slowness
 * on impact.
 */
public class FrostShardEntity extends ThrowableItemProjectile implements ItemSupplier {

    private static final float DAMAGE = 3.0F;
    /**
     * Per-instance damage read in m_5790_. It starts at DAMAGE (3.0), and only setDamage changes
     * it, passing the value through as given.
     */
    private float damage = DAMAGE;

    /** Synced flag for the maw variant of the shard. */
    private static final EntityDataAccessor<Boolean> DATA_MAW =
            SynchedEntityData.m_135353_(FrostShardEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Calls super first, then seeds DATA_MAW with false on f_19804_, so isMaw reads false for a
     * shard until setMaw(true) is called.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_MAW, false);
    }

    /**
     * Writes the flag into f_19804_ and returns this, so it can be chained onto construction, e.g.
     * new FrostShardEntity(level, shooter).setMaw(true).
     */
    public FrostShardEntity setMaw(boolean maw) {
        this.f_19804_.m_135381_(DATA_MAW, maw);
        return this;
    }

    public boolean isMaw() {
        return this.f_19804_.m_135370_(DATA_MAW);
    }

    /**
     * Duration handed to MobEffectInstance in m_5790_; at the standard 20 ticks per second, 40
     * ticks is two seconds.
     */
    private static final int SLOWNESS_TICKS = 40;

    public FrostShardEntity(EntityType<? extends FrostShardEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Looks up the type through ModEntities.FROST_SHARD.get(), so this constructor works only once
     * that registry entry has been filled.
     */
    public FrostShardEntity(Level level, LivingEntity shooter) {
        super(ModEntities.FROST_SHARD.get(), shooter, level);
    }

    /**
     * Supplies ModItems.RAW_FROST_CRYSTAL as this projectile's item.
     */
    @Override
    protected @NotNull Item m_7881_() {
        return ModItems.RAW_FROST_CRYSTAL.get();
    }

    /**
     * Maw shards leave a block-dust trail behind them on the client.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only when f_46443_ is true and the shard is a maw shard; otherwise this override
        // adds nothing beyond super.
        if (this.m_9236_().f_46443_ && isMaw()) {
            Vec3 motion = this.m_20184_();
            // Three dust particles per tick: the first uses f_50568_, the other two use f_50354_.
            // Each is placed behind the shard along its motion, scaled by a random t, and moves at
            // 0.15 of the motion. With motion (1, 0, 0.5) and t = 0.5, a particle appears 0.5 back
            // on x, 0.25 back on z and 0.1 up, and moves at (0.15, 0, 0.075).
            for (int i = 0; i < 3; i++) {
                double t = this.f_19796_.m_188500_();
                this.m_9236_().m_7106_(
                        new BlockParticleOption(ParticleTypes.f_123794_,
                                (i == 0 ? Blocks.f_50568_ : Blocks.f_50354_).m_49966_()),
                        this.m_20185_() - motion.f_82479_ * t,
                        this.m_20186_() + 0.1 - motion.f_82480_ * t,
                        this.m_20189_() - motion.f_82481_ * t,
                        motion.f_82479_ * 0.15, motion.f_82480_ * 0.15, motion.f_82481_ * 0.15);
            }
            // One more particle sits at the shard itself, 0.1 up, with no velocity; it is the same
            // type that trail() returns.
            this.m_9236_().m_7106_(ParticleTypes.f_175821_,
                    this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                    0.0, 0.0, 0.0);
        }
    }

    /**
     * Particle type used for the eight-particle impact burst in m_7822_.
     */
    private ParticleOptions trail() {
        return ParticleTypes.f_175821_;
    }

    @Override
    public void m_7822_(byte id) {
        // 3 is the id that m_6532_ sends; the two values must match or no burst appears.
        if (id == 3) {
            // Maw shards add 14 dust particles before the common 8, all at the shard position with
            // zero velocity.
            if (isMaw()) {
                for (int i = 0; i < 14; i++) {
                    this.m_9236_().m_7106_(
                            new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_()),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
                }
            }
            for (int i = 0; i < 8; i++) {
                this.m_9236_().m_7106_(trail(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            }
        }
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        // Super runs first. Then the hit entity's m_6469_ receives a source built from this shard
        // and m_19749_, together with the current damage field.
        super.m_5790_(result);
        result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
        // Only living targets get f_19597_, for SLOWNESS_TICKS at amplifier 0; other entities take
        // just the damage.
        if (result.m_82443_() instanceof LivingEntity living) {
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_TICKS, 0));
        }
    }

    public void setDamage(float value) {
        this.damage = value;
    }

    @Override
    protected void m_6532_(@NotNull HitResult result) {
        super.m_6532_(result);
        // Where f_46443_ is true nothing further happens. Otherwise the status byte is sent first
        // and then m_146870_ is called.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7605_(this, (byte) 3);
            this.m_146870_();
        }
    }

    /**
     * Uses Forge's NetworkHooks spawning packet for this entity.
     */
    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

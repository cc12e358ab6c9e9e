/*
 * Defines a melee monster whose attributes() builder is installed by ModEntities, with larger
 * values than RimeMiteEntity's, for example 24 against 8 for f_22276_. After a successful m_7327_
 * it gives living targets a 60-tick effect and names itself as the source. checkSpawnRules is the
 * inner spawn predicate that ModEntities wraps with outsideHall.
 */
package com.cyvira.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * A frozen melee mob that slows whatever it hits.
 */
public class RimeboundEntity extends Monster {

    public RimeboundEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // f_21364_ is 5, matching RimeMiteEntity.
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder attributes() {
        // Builds on Monster.m_33035_(). Unlike RimeMiteEntity it also sets f_22284_ and f_22278_,
        // and its f_22277_ is 35 rather than 16.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.21D)
                .m_22268_(Attributes.f_22277_, 35.0D)
                // Partial knockback resistance.
                .m_22268_(Attributes.f_22278_, 0.2D);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        // Strolling at 7 and the two look goals, which share priority 8, rank below FloatGoal at 0
        // and melee at 2. LookAtPlayerGoal uses a range of 8.0F.
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // HurtByTargetGoal without m_26044_ comes at 1, then the nearest Player at 2.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Applies Slowness II to a living target on a successful hit. */
    @Override
    public boolean m_7327_(@NotNull Entity target) {
        // If super returns false, no effect is added and false is returned.
        if (!super.m_7327_(target)) return false;
        if (target instanceof LivingEntity living) {
            // f_19597_ lasts 60 ticks at amplifier 1 and is passed with this as the source entity.
            // By contrast, FrostShardEntity uses m_7292_ for 40 ticks at amplifier 0.
            living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 60, 1), this);
        }
        return true;
    }

    @SuppressWarnings("unused")
    public static boolean checkSpawnRules(EntityType<RimeboundEntity> type, ServerLevelAccessor level,
                                          MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Delegates wholly to Monster.m_219013_; outsideHall in ModEntities adds the hall check in
        // front of it.
        return Monster.m_219013_(type, level, reason, pos, random);
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12451_; }
    @Override protected SoundEvent m_7975_(@NotNull DamageSource source) { return SoundEvents.f_12453_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12452_; }
    /**
     * Step sound is f_12454_, played with 0.15F and 1.0F, the same values RimeMiteEntity passes.
     */
    @Override protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState state) {
        this.m_5496_(SoundEvents.f_12454_, 0.15F, 1.0F);
    }
}

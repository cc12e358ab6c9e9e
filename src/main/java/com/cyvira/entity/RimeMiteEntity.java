/*
 * Defines a small melee monster whose attributes() builder is installed by ModEntities. Its goals
 * pair MeleeAttackGoal with a NearestAttackableTargetGoal for Player, plus a HurtByTargetGoal.
 * When super.m_6469_ accepts damage and f_46443_ is false, it looks up RimeMiteEntity instances
 * around itself. Each one that has no target is then given the attacker. checkSpawnRules is the
 * inner predicate that ModEntities wraps with outsideHall.
 */
package com.cyvira.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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
 * A small, fragile swarm mob. When struck it calls nearby mites onto the
 * attacker, and it takes no fall damage.
 */
public class RimeMiteEntity extends Monster {

    /** A struck mite alerts the whole swarm within this radius (blocks). */
    private static final double CALL_RADIUS = 10.0;

    public RimeMiteEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // f_21364_ is set to 5, the same value RimeboundEntity uses.
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder attributes() {
        // Starts from Monster.m_33035_() and overrides four attributes with 8, 2, 0.25 and 16;
        // ModEntities finishes the builder in its attribute event.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 8.0D)
                .m_22268_(Attributes.f_22281_, 2.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 16.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win in a GoalSelector, so FloatGoal at 0 outranks melee at 2, strolling at
        // 6 and looking around at 8.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.9D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // HurtByTargetGoal at 1 outranks choosing the nearest Player at 2. m_26044_ is applied to
        // it here but not on RimeboundEntity's goal.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /** Alerts nearby mites when a mite is struck. */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // If super refuses the damage, no swarm is called and false is returned as is.
        if (!super.m_6469_(source, amount)) return false;
        // The call needs f_46443_ to be false and m_7639_ to be a LivingEntity. Damage without
        // such a source still returns true but alerts no mites.
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity attacker) {
            // Call the swarm: pull nearby mites onto the attacker.
            this.m_9236_().m_45976_(RimeMiteEntity.class,
                    this.m_20191_().m_82400_(CALL_RADIUS)).forEach(mite -> {
                // Mites that already have a target keep it; only those whose m_5448_ is null take
                // the attacker. The struck mite is a RimeMiteEntity inside its own box, so it can
                // appear in the list too.
                if (mite.m_5448_() == null) mite.m_6710_(attacker);
            });
        }
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, @NotNull DamageSource source) {
        // Returns false for every distance, multiplier and source.
        return false;
    }

    @SuppressWarnings("unused")
    public static boolean checkSpawnRules(EntityType<RimeMiteEntity> type, ServerLevelAccessor level,
                                          MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Adds no rule beyond Monster.m_219013_; ModEntities reaches it only through a method
        // reference.
        return Monster.m_219013_(type, level, reason, pos, random);
    }

    @Override protected SoundEvent m_7515_() { return SoundEvents.f_12419_; }
    @Override protected SoundEvent m_7975_(@NotNull DamageSource source) { return SoundEvents.f_12421_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12420_; }
    @Override protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState state) {
        // Step sound is f_12422_, played with 0.15F and 1.0F.
        this.m_5496_(SoundEvents.f_12422_, 0.15F, 1.0F);
    }
}

/*
 * Defines a flying monster that shoots from range. The constructor installs a FlyingMoveControl
 * and gives the WATER and DANGER_FIRE path types -1.0F. m_8099_ registers the goals, and m_6037_
 * builds the flying navigation. The target goals pick a player, or whoever hurt the wisp, and the
 * RangedAttackGoal then calls m_6504_ on its own timer to launch a FrostShardEntity.
 * checkSpawnRules is the static test of where the wisp may appear.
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
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

import org.jetbrains.annotations.NotNull;

/**
 * Aurora Wisp: a small flying monster that keeps its distance and fires
 * Frost Shards at its target.
 */
public class AuroraWispEntity extends Monster implements RangedAttackMob {
    /**
     * Passed to RangedAttackGoal as the interval between shots, in ticks: at 20 ticks a second, 45
     * is 2.25 seconds.
     */
    private static final int SHOT_INTERVAL = 45;
    /**
     * Passed to RangedAttackGoal as its attack radius in blocks.
     */
    private static final float SHOT_RANGE = 16.0F;
    /**
     * The height test is strict, so the lowest natural spawn is at y 63.
     */
    private static final int MIN_SPAWN_HEIGHT = 62;

    public AuroraWispEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 3;
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 10.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22279_, 0.22D)
                .m_22268_(Attributes.f_22280_, 0.5D)
                .m_22268_(Attributes.f_22277_, 32.0);
    }

    @Override
    protected void m_8099_() {
        // Lower priority numbers win, so the ranged attack at 1 pre-empts wandering at 5 and
        // looking at 7. Among the target goals, hitting back at 1 comes before hunting the nearest
        // player at 2.
        this.f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.0, SHOT_INTERVAL, SHOT_RANGE));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomFlyingGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected @NotNull PathNavigation m_6037_(@NotNull Level level) {
        // Flying navigation with door handling and floating switched off.
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.m_26440_(false);
        nav.m_7008_(false);
        nav.m_26443_(false);
        return nav;
    }

    @Override
    public void m_6504_(@NotNull LivingEntity target, float power) {
        // The x and z offsets run from the wisp to the target, but the height runs from the
        // shard's own y to the target's middle (0.5 of its height). Adding 0.12 times the
        // horizontal distance lifts the aim to allow for drop: a target 10 blocks away
        // horizontally gets 1.2 added to dy. The sound plays before the shard is added to the
        // level.
        FrostShardEntity shard = new FrostShardEntity(this.m_9236_(), this);
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20227_(0.5) - shard.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        shard.m_6686_(dx, dy + horizontal * 0.12, dz, 1.2F, 6.0F);
        this.m_5496_(SoundEvents.f_144243_, 1.0F, 0.9F);
        this.m_9236_().m_7967_(shard);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, @NotNull DamageSource source) {
        // Returns false whatever the distance, multiplier or source.
        return false;
    }

    @Override
    protected void m_7840_(double y, boolean onGround, @NotNull BlockState state, @NotNull BlockPos pos) {
        // Flying: no fall tracking.
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    /** Natural spawns need open, dark air above the minimum height; spawners and eggs always pass. */
    public static boolean checkSpawnRules(EntityType<AuroraWispEntity> type, ServerLevelAccessor level,
                                          MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Spawner and spawn-egg reasons return true before any position test. Otherwise the checks
        // short-circuit in order, so a position at y 62 fails without reading the level at all.
        return reason == MobSpawnType.SPAWNER
                || reason == MobSpawnType.SPAWN_EGG
                || (pos.m_123342_() > MIN_SPAWN_HEIGHT
                && level.m_8055_(pos).m_60795_()
                && level.m_45527_(pos)
                && Monster.m_219009_(level, pos, random));
    }

    /**
     * A position whose block state passes m_60795_ scores 10.0F and every other position scores
     * 0.0F, with nothing in between.
     */
    @Override
    public float m_5610_(@NotNull BlockPos pos, @NotNull LevelReader level) {
        // Prefer open air.
        return level.m_8055_(pos).m_60795_() ? 10.0F : 0.0F;
    }

    @Override
    protected SoundEvent m_7515_() {
        // The ambient sound is the same event that m_6504_ plays when it shoots.
        return SoundEvents.f_144243_;
    }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return SoundEvents.f_144242_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_144050_;
    }
}

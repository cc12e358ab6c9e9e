package com.cyvira.entity;

import com.cyvira.block.RimeSealBlock;
import com.cyvira.block.RimeVaultBlock;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Floe Sovereign, the boss of the rift.
 *
 * <h3>The core</h3>
 * Ordinary damage only lands while the core is open (see {@link #isOpen}) and
 * the blow actually reaches the core; anything else glances off with a small
 * burst of particles. Damage that bypasses invulnerability, and hits from the
 * ally, always land.
 *
 * <h3>The attacks</h3>
 * <ul>
 *   <li><b>Rift</b> — at close range: hurts, slows and throws back everything
 *   nearby, calls two wisps, and leaves the core open for a while.</li>
 *   <li><b>Scythe throw</b> — out of reach it throws the Eclipse Scythe and
 *   walks to fetch it; the core is open until the scythe is back in hand.</li>
 *   <li><b>Maw</b> — at range the maw charges, then fires a beam at where the
 *   target stood when the charge ended.</li>
 *   <li><b>Swing / punch</b> — in reach it swings the scythe, or punches once
 *   the scythe is spent.</li>
 * </ul>
 *
 * <h3>Phase two — shattered</h3>
 * At half health it shatters: the core stays open for good, it walks faster
 * and the maw recovers sooner.
 *
 * <h3>Arena</h3>
 * On death every seal and vault around the throne opens, nearby allies are
 * rewarded, and a Frost Heart is dropped for each nearby player who has not
 * had one yet. With no player within 64 blocks for 300 ticks the fight is
 * abandoned: the seals open and the Sovereign vanishes. 1024 HP.
 */
public class FloeSovereignEntity extends Monster {

    /** Body states, synced to the client for animation. */
    public enum State {
        IDLE,            // choosing the next attack
        RIFT,            // gathering the rift beneath a close wanderer
        RIFT_RECOVER,    // the open window after a rift
        SCYTHE_SWING,    // one swing, committed
        PUNCH,           // bare-handed strike once the scythe is spent
        SCYTHE_AWAY,     // the scythe is thrown; walking to fetch it
        SCYTHE_PICKUP,   // picking the scythe back up
        SHATTER,         // the half-health break
        EMERGE          // rising out of the ground; no attacks or movement
    }

    /** The maw's own little arc, run independently of the body's attack. */
    public enum MawState {
        NONE,
        AIM,             // charging at the muzzle
        FIRE            // the beam is firing
    }

    /**
     * The state is synced as its enum ordinal, so the order of State's constants is part of the
     * client contract. Reordering or removing constants changes what every client decodes. Adding
     * new ones at the end keeps existing values.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE =
            SynchedEntityData.m_135353_(FloeSovereignEntity.class, EntityDataSerializers.f_135028_);

    private static final EntityDataAccessor<Integer> DATA_MAW =
            SynchedEntityData.m_135353_(FloeSovereignEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_SHATTERED =
            SynchedEntityData.m_135353_(FloeSovereignEntity.class, EntityDataSerializers.f_135035_);

    public static final float MAX_HEALTH = 1024.0f;
    /**
     * 512 HP, half of MAX_HEALTH.
     */
    public static final float PHASE_TWO_HEALTH = MAX_HEALTH / 2.0f;
    /** The health fraction at which the Sovereign goes for the ally. */
    public static final float ALLY_MARK = 0.58f;

    /** The length of the rising animation. */
    public static final int EMERGE_TICKS = 70;
    /** How far below ground it starts the rise. */
    public static final double EMERGE_DEPTH = 3.2;

    /** The windup that gives the player something to read for the rift. */
    public static final int RIFT_WINDUP = 20;
    /** The open window after a rift. */
    public static final int RIFT_RECOVER_TICKS = 30;
    public static final int RIFT_COOLDOWN = 800;
    /** The full swing, windup included. */
    public static final int SWING_TICKS = 20;
    /** How long picking the scythe back up takes. */
    public static final int PICKUP_TICKS = 14;
    public static final int SWING_COOLDOWN = 100;
    public static final int THROW_COOLDOWN = 600;

    /** Longest a retrieval may take before a new scythe is taken anyway. */
    public static final int SCYTHE_AWAY_LIMIT = 500;
    /** How close the Sovereign must get to the thrown scythe to pick it up. */
    public static final double SCYTHE_PICKUP_RANGE = 2.5;
    /** Ticks without getting closer to the scythe before giving up on it. */
    public static final int RETRIEVE_STALL_LIMIT = 60;
    /** Ticks to wait for a thrown scythe that isn't there to chase. */
    public static final int RETRIEVE_FLIGHT_LIMIT = 100;

    // --- The wind maw ---------------------------------------------------------
    public static final int MAW_AIM_TICKS = 60;
    public static final int MAW_FIRE_TICKS = 60;
    public static final int BEAM_DAMAGE_INTERVAL = 12;
    /** Closer than this, the maw stays shut. */
    public static final double MAW_MIN_RANGE = 6.0;
    public static final int MAW_COOLDOWN = 240;
    /** Maw cooldown before the shatter. */
    public static final int MAW_COOLDOWN_PHASE_ONE = 480;
    /** Ticks after a throw before the maw may open. */
    public static final int MAW_AFTER_THROW = 200;

    // --- Movement -------------------------------------------------------------
    public static final double WALK_SPEED = 0.24;
    public static final double WALK_SPEED_SHATTERED = 0.30;
    public static final double RETRIEVE_SPEED = 0.15;
    /** Distance within which it swings instead of throwing. */
    public static final double MELEE_REACH = 3.5;
    private static final float SCYTHE_MELEE_DAMAGE = 16.0f;
    public static final float PUNCH_DAMAGE = 8.0f;
    public static final int PUNCH_TICKS = 14;
    private static final float BEAM_DAMAGE = 14.0f;
    private static final float RIFT_DAMAGE = 6.0f;
    private static final double RIFT_RADIUS = 6.0;
    private static final double BEAM_LENGTH = 24.0;
    private static final double BEAM_RADIUS = 1.1;

    // --- The core: centre in model pixels, half-size in blocks.
    private static final Vec3 CORE_CENTRE_MODEL = new Vec3(0.0, -1.0, -5.0);
    private static final Vec3 CORE_HALF = new Vec3(0.30, 0.28, 0.30);
    /** The maw arm's pivot and its muzzle offset, in model pixels. */
    private static final Vec3 MAW_PIVOT = new Vec3(9.5, -9.0, 0.0);
    private static final Vec3 MAW_MUZZLE_LOCAL = new Vec3(4.0, 24.0, 0.0);

    private State state = State.IDLE;
    private int stateTicks;
    private int riftCooldown;
    private int throwCooldown;
    private int swingCooldown;

    /** Retrieval-abandonment bookkeeping (reset on entering {@link State#SCYTHE_AWAY}). */
    private double retrieveDistance = Double.MAX_VALUE;
    private int retrieveStall;

    /** Ticks since the last throw, counted up to {@link #MAW_AFTER_THROW}. */
    private int sinceThrow = MAW_AFTER_THROW;

    private MawState mawState = MawState.NONE;
    private int mawTicks;
    private int mawCooldown = MAW_COOLDOWN;
    /** Where the beam is aimed, locked when firing starts. */
    private Vec3 beamTarget = Vec3.f_82478_;
    private int beamDamageCooldown;

    @Nullable
    private EclipseScytheEntity thrownScythe;

    // --- The ally-mark --------------------------------------------------------
    private boolean allyMarkPassed;   // the ally-mark has been decided
    private boolean scytheSpent;      // the scythe was thrown at the ally — no recall

    private final ServerBossEvent bossEvent = (ServerBossEvent) new ServerBossEvent(
            Component.m_237115_("entity.cyvira.floe_sovereign"),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10).m_7003_(true);

    public FloeSovereignEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 400;
        m_21530_();
        // Starting with the scythe in hand means ensureArmed does nothing until the first throw.
        equipWeapons();
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22281_, 16.0)
                .m_22268_(Attributes.f_22279_, WALK_SPEED)
                .m_22268_(Attributes.f_22277_, 48.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, State.IDLE.ordinal());
        this.f_19804_.m_135372_(DATA_MAW, MawState.NONE.ordinal());
        this.f_19804_.m_135372_(DATA_SHATTERED, false);
    }

    protected void m_8099_() {
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 24.0f));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, FlintEntity.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // --- Synched state ---------------------------------------------------------

    public boolean isShattered() {
        return this.f_19804_.m_135370_(DATA_SHATTERED);
    }

    /**
     * The synced int indexes values() directly; an ordinal outside the enum's range throws rather
     * than falling back to IDLE.
     */
    public State getState() {
        return State.values()[this.f_19804_.m_135370_(DATA_STATE)];
    }

    public MawState getMawState() {
        return MawState.values()[this.f_19804_.m_135370_(DATA_MAW)];
    }

    /**
     * Change state only through here. The brain reads the field, while isOpen, canSwing and the
     * renderer read the synced copy, and this is what keeps the two equal and restarts stateTicks
     * from 0.
     */
    public void setState(State next) {
        this.state = next;
        this.stateTicks = 0;
        // Each new retrieval starts with no best distance and no stall count, so a previous fetch
        // cannot make this one give up early.
        if (next == State.SCYTHE_AWAY) {
            this.retrieveDistance = Double.MAX_VALUE;
            this.retrieveStall = 0;
        }
        this.f_19804_.m_135381_(DATA_STATE, next.ordinal());
    }

    public void setMawState(MawState next) {
        this.mawState = next;
        this.mawTicks = 0;
        this.f_19804_.m_135381_(DATA_MAW, next.ordinal());
    }

    /** The maw is aiming or firing. */
    public boolean isMawActive() {
        return getMawState() != MawState.NONE;
    }

    public void setMawCooldown(int ticks) {
        this.mawCooldown = ticks;
    }

    public int getMawCooldown() {
        return this.mawCooldown;
    }

    public void setSwingCooldown(int ticks) {
        this.swingCooldown = ticks;
    }

    public int getSwingCooldown() {
        return this.swingCooldown;
    }

    public void setSinceThrow(int ticks) {
        this.sinceThrow = ticks;
    }

    public int getSinceThrow() {
        return this.sinceThrow;
    }

    // --- Readability predicates ----------------------------------------------

    public boolean canSwing() {
        if (isMawActive()) {
            return false;
        }
        return getState() == State.IDLE && swingCooldown <= 0;
    }

    public boolean canOpenMaw() {
        LivingEntity target = m_5448_();
        if (target == null) {
            return false;
        }
        if (getState() == State.SHATTER || getState() == State.SCYTHE_SWING
                || getState() == State.PUNCH || getState() == State.EMERGE) {
            return false;
        }
        // sinceThrow starts at the limit, so the maw is not held back before the first throw.
        if (sinceThrow < MAW_AFTER_THROW) {
            return false;
        }
        // The maw opens only at 6 blocks or more, so a target hugging the Sovereign never faces
        // the beam.
        return m_20270_(target) >= MAW_MIN_RANGE;
    }

    /**
     * Whether the core can be hurt this instant: always once shattered; while
     * the maw is active; the recover window after a rift; both scythe-away states.
     */
    public boolean isOpen() {
        if (isShattered()) {
            return true;
        }
        if (isMawActive()) {
            return true;
        }
        return switch (getState()) {
            case RIFT_RECOVER, SCYTHE_AWAY, SCYTHE_PICKUP -> true;
            default -> false;
        };
    }

    /** The walking pace for the current state. */
    public double currentMoveSpeed() {
        // Retrieval pace overrides the phase pace, so a shattered Sovereign also walks slowly to
        // its scythe.
        if (getState() == State.SCYTHE_AWAY || getState() == State.SCYTHE_PICKUP) {
            return RETRIEVE_SPEED;
        }
        return isShattered() ? WALK_SPEED_SHATTERED : WALK_SPEED;
    }

    /** Where the beam is aimed. */
    public Vec3 getBeamTarget() {
        return this.beamTarget;
    }

    /** Whether a path is being followed. */
    public boolean isNavigating() {
        return !this.m_21573_().m_26571_();
    }

    // --- Client-side animation clocks ------------------------------------------

    private State lastSeenState = State.IDLE;
    private MawState lastSeenMaw = MawState.NONE;

    /** How far around the throne the seals are searched for. */
    private static final int SEAL_REACH = 30;
    private static final int SEAL_REACH_VERTICAL = 24;
    /** Ticks with no player within {@link #ABANDON_RANGE} before the fight is abandoned. */
    private static final int ABANDON_TICKS = 300;
    private static final double ABANDON_RANGE = 64.0;
    /** Where the arena was opened; the seals are searched around it. */
    @Nullable
    private BlockPos throne;
    private int aloneTicks;
    /** Ticks since the animation state last changed — the renderer's phase anchor. */
    private int clientStateTicks;
    private int clientMawTicks;
    private static final String TROPHY_TAG = "cyvira:floe_sovereign_defeated";

    public int getClientStateTicks() {
        return clientStateTicks;
    }

    public int getClientMawTicks() {
        return clientMawTicks;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            return;
        }
        State now = getState();
        // The renderer's clocks restart at 0 whenever the synced state or maw state changes, so
        // each animation begins from its start.
        if (now != lastSeenState) {
            lastSeenState = now;
            clientStateTicks = 0;
        } else {
            clientStateTicks++;
        }
        MawState maw = getMawState();
        if (maw != lastSeenMaw) {
            lastSeenMaw = maw;
            clientMawTicks = 0;
        } else {
            clientMawTicks++;
        }
    }

    // --- The core ----------------------------------------------------------------

    /** The core in world space, turned with the body's yaw. */
    public AABB coreBox() {
        Vec3 centre = modelToWorld(CORE_CENTRE_MODEL.f_82479_,
                CORE_CENTRE_MODEL.f_82480_, CORE_CENTRE_MODEL.f_82481_);
        // Only the centre turns with yaw; the box stays axis-aligned, 0.6 × 0.56 × 0.6 blocks.
        return new AABB(centre.m_82546_(CORE_HALF), centre.m_82549_(CORE_HALF));
    }

    /** Model-pixel coordinate to world, folding in the body's yaw. */
    public Vec3 modelToWorld(double mx, double my, double mz) {
        // Pixels become blocks (divide by 16), with y and z flipped, and the offset is turned by
        // body yaw in radians. Example: the core centre (0,-1,-5) becomes (0, 1.5635, 0.3125)
        // before turning.
        Vec3 local = new Vec3(mx / 16.0, 1.501 - my / 16.0, -mz / 16.0);
        return this.m_20182_().m_82549_(local.m_82524_(-this.f_20883_ * 0.017453292f));
    }

    /**
     * The maw arm's pitch at an animation tick; {@link #muzzlePosition} uses the
     * same curve. Ticks are counted since the maw sub-state began.
     */
    public float mawArmXRot(float ticks) {
        return switch (getMawState()) {
            case AIM -> -1.45f * Math.min(1.0f, ticks / 12.0f);
            case FIRE -> -1.45f + Mth.m_14031_(ticks * 1.6f) * 0.06f;
            case NONE -> 0.0f;
        };
    }

    public float mawArmZRot(float ticks) {
        return switch (getMawState()) {
            case AIM -> -0.25f * Math.min(1.0f, ticks / 12.0f);
            case FIRE -> -0.25f;
            case NONE -> 0.0f;
        };
    }

    private float mawAnimationTicks() {
        return this.m_9236_().f_46443_ ? clientMawTicks : mawTicks;
    }

    private boolean hitTheCore(DamageSource source) {
        AABB core = coreBox();
        // A direct entity that differs from the causing entity is treated as a projectile.
        // Otherwise the hit is judged as melee from the attacker's eyes.
        if (source.m_7640_() != null && source.m_7640_() != source.m_7639_()) {
            // A projectile counts if it is inside or touching the core.
            return core.m_82390_(source.m_7640_().m_20182_())
                    || core.m_82381_(source.m_7640_().m_20191_());
        }
        // A melee hit counts if the attacker's look ray passes through the core.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            Vec3 eyes = attacker.m_146892_();
            // The look ray is 4.5 blocks long, so a melee blow from further out never reaches the
            // core.
            Vec3 reach = eyes.m_82549_(attacker.m_20252_(1.0f).m_82490_(4.5));
            return core.m_82371_(eyes, reach).isPresent();
        }
        // Damage with no living cause and no separate direct entity never counts as reaching the
        // core.
        return false;
    }

    private static boolean fromAlly(DamageSource source) {
        return source.m_7639_() instanceof FlintEntity;
    }

    @Override
    public boolean m_6673_(@NotNull DamageSource source) {
        // Bypassing damage and the ally's hits keep the normal rules; everything else is refused
        // outright while the core is shut.
        if (source.m_269533_(DamageTypeTags.f_268738_) || fromAlly(source)) {
            return super.m_6673_(source);
        }
        // Everything else is ignored while the core is shut.
        return !isOpen() || super.m_6673_(source);
    }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268738_) || fromAlly(source)) {
            return super.m_6469_(source, amount);
        }
        // Both conditions are needed: an open core that the blow misses still glances off.
        if (isOpen() && hitTheCore(source)) {
            return super.m_6469_(source, amount);
        }
        // Anything else glances off, visibly and audibly.
        rebuffed();
        return false;
    }

    private void rebuffed() {
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123754_, this.m_20185_(), this.m_20227_(1.4),
                    this.m_20189_(), 6, 0.3, 0.3, 0.3, 0.02);
            this.m_5496_(SoundEvents.f_11983_, 0.4f, 1.6f);
        }
    }

    // --- The brain ---------------------------------------------------------------

    @Override
    protected void m_8024_() {
        super.m_8024_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // The half-health break, once.
        if (!isShattered() && this.m_21223_() <= PHASE_TWO_HEALTH && state != State.SHATTER) {
            beginShatter();
            return;
        }

        // Abandonment runs first, so an abandoned Sovereign does not start a new attack on the
        // tick it leaves.
        tickAbandonment();

        stateTicks++;
        if (riftCooldown > 0) {
            riftCooldown--;
        }
        if (this.throwCooldown > 0) {
            this.throwCooldown--;
        }
        if (this.swingCooldown > 0) {
            this.swingCooldown--;
        }
        if (this.sinceThrow < MAW_AFTER_THROW) {
            this.sinceThrow++;
        }

        // The maw ticks before the body, so canOpenMaw judges the state from the previous tick.
        // Movement comes last so it follows a state chosen this tick.
        tickMaw();
        tickState();
        tickMovement();
    }

    // --- The wind maw ----------------------------------------------------------

    private void tickMaw() {
        switch (mawState) {
            case AIM -> {
                mawTicks++;
                if (this.m_9236_() instanceof ServerLevel server) {
                    Vec3 muzzle = muzzlePosition();
                    // The charge grows denser and its shell of particles tightens
                    // from about 1.0 to 0.12 blocks per axis as it fills.
                    double charge = mawTicks / (double) MAW_AIM_TICKS;
                    // The count rises from 2 to 8 particles per tick; halfway, at tick 30, it is
                    // 5.
                    server.m_8767_(ParticleTypes.f_175821_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                            2 + (int) (charge * 6), 0.12, 0.12, 0.12, 0.01);
                    // At tick 30 the shell is 0.9 × 0.5 + 0.12 = 0.57 per axis; at tick 60 it is
                    // 0.12.
                    double shell = 0.9 * (1.0 - charge) + 0.12;
                    server.m_8767_(ParticleTypes.f_123754_, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_,
                            3, shell, shell, shell, 0.0);
                }
                if (mawTicks >= MAW_AIM_TICKS) {
                    // The aim point is taken before FIRE begins, while the target still stands
                    // where it was when the charge ended.
                    lockBeam();
                    setMawState(MawState.FIRE);
                }
            }
            case FIRE -> {
                mawTicks++;
                tickBeam();
                if (mawTicks >= MAW_FIRE_TICKS) {
                    setMawState(MawState.NONE);
                    // The cooldown only starts once firing ends, so a full maw cycle is 60 + 60
                    // ticks plus 480 before the shatter or 240 after.
                    this.mawCooldown = mawCooldownForPhase();
                }
            }
            case NONE -> {
                if (this.mawCooldown > 0) {
                    this.mawCooldown--;
                    // The tick that counts the cooldown down cannot also open the maw, so a
                    // cooldown of 240 opens it on the 241st idle tick at the earliest.
                    return;
                }
                if (canOpenMaw()) {
                    setMawState(MawState.AIM);
                    this.m_5496_(SoundEvents.f_11736_, 1.6f, 1.6f);
                }
            }
        }
    }

    /** Ticks between maw attacks, shorter once shattered. */
    public int mawCooldownForPhase() {
        return isShattered() ? MAW_COOLDOWN : MAW_COOLDOWN_PHASE_ONE;
    }

    // --- State dispatch -----------------------------------------------------------

    /** True when a scythe must be drawn first instead of attacking. */
    private boolean ensureArmed() {
        // Acts only with an empty hand and a scythe not given up. The exempt states either handle
        // an empty hand themselves or must not be cut short.
        if (!this.m_21205_().m_41619_()) {
            return false;
        }
        if (scytheSpent) {
            return false;
        }
        switch (state) {
            case SCYTHE_AWAY, SCYTHE_PICKUP, SHATTER, PUNCH -> {
                return false;
            }
            default -> {
                // Fetch the thrown scythe if it is still around, otherwise take a new one.
                if (thrownScythe != null && thrownScythe.m_6084_()) {
                    setState(State.SCYTHE_AWAY);
                } else {
                    recoverScythe();
                }
                // True means the state was just changed, so tickState skips its dispatch this
                // tick.
                return true;
            }
        }
    }

    private void tickState() {
        if (ensureArmed()) {
            return;
        }

        switch (state) {
            case RIFT_RECOVER -> {
                if (stateTicks >= RIFT_RECOVER_TICKS) {
                    if (this.m_9236_() instanceof ServerLevel server) {
                        server.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_() + 0.1,
                                this.m_20189_(), 40, 3.0, 0.1, 3.0, 0.0);
                    }
                    this.m_5496_(SoundEvents.f_11986_, 1.2f, 0.6f);
                    setState(State.IDLE);
                }
            }

            case SCYTHE_AWAY -> tickRetrieve();

            case SCYTHE_PICKUP -> {
                if (stateTicks >= PICKUP_TICKS) {
                    recoverScythe();
                }
            }

            case SHATTER -> {
                // The break lasts a fixed 40 ticks, during which it neither attacks nor walks.
                if (stateTicks >= 40) {
                    setState(State.IDLE);
                }
            }

            case PUNCH -> {
                // The blow lands once, mid-animation: tick 7 of 14 here, tick 10 of 20 for the
                // swing.
                if (stateTicks == PUNCH_TICKS / 2) {
                    punch();
                }
                if (stateTicks >= PUNCH_TICKS) {
                    setState(State.IDLE);
                }
            }

            case RIFT -> {
                if (stateTicks >= RIFT_WINDUP) {
                    fireRift();
                    setState(State.RIFT_RECOVER);
                }
            }

            case SCYTHE_SWING -> {
                if (stateTicks == SWING_TICKS / 2) {
                    swingScythe();
                }
                if (stateTicks >= SWING_TICKS) {
                    setState(State.IDLE);
                }
            }

            case EMERGE -> {
                tickEmergence();
                if (stateTicks >= EMERGE_TICKS) {
                    this.m_5496_(SoundEvents.f_215769_, 3.0f, 0.6f);
                    setState(State.IDLE);
                }
            }

            default -> chooseAttack();
        }
    }

    // --- Combat rhythm ------------------------------------------------------------

    /** Test hook: arms the Sovereign and makes a throw ready, the rift not. */
    public void forceThrowReadyForTest() {
        this.throwCooldown = 0;
        this.riftCooldown = RIFT_COOLDOWN;
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
    }

    /** Whether the ally-mark has been decided. */
    public boolean isAllyMarkPassed() {
        return allyMarkPassed;
    }

    /** Test hook for {@link #chooseAttack}. */
    public void chooseAttackForTest() {
        chooseAttack();
    }

    /** Attack priority: rift, ally-mark throw, throw, then melee. */
    private void chooseAttack() {
        LivingEntity target = this.m_5448_();
        if (target == null) {
            return;
        }
        double distance = this.m_20270_(target);

        // The rift outranks everything within 8 blocks and needs no scythe in hand. Its 800-tick
        // cooldown starts at the windup, not when the rift fires.
        if (riftCooldown <= 0 && distance <= 8.0) {
            setState(State.RIFT);
            riftCooldown = RIFT_COOLDOWN;
            return;
        }

        // The ally-mark: once below ALLY_MARK health, the scythe is thrown at a
        // fighting ally out of reach and never comes back. With no ally the mark
        // simply passes; an ally within reach is tried again later.
        if (!allyMarkPassed && this.m_21223_() <= this.m_21233_() * ALLY_MARK && !this.m_21205_().m_41619_()) {
            // With full max health the mark is 0.58 × 1024 ≈ 593.9 HP, above the 512 HP shatter,
            // so it is normally decided in phase one.
            FlintEntity ally = fightingAlly();
            if (ally == null) {
                allyMarkPassed = true;
            } else if (this.m_20270_(ally) > MELEE_REACH) {
                allyMarkPassed = true;
                this.scytheSpent = true; // the blade is taken — no recall, ever
                // An aimed throw has no spread. The throw cooldown is still set, so no ordinary
                // throw follows straight away.
                throwScythe(ally, true).markScripted(ally);
                // Because the scythe is spent, the next tickRetrieve ends this state at once
                // rather than waiting for it to land.
                setState(State.SCYTHE_AWAY);
                throwCooldown = THROW_COOLDOWN;
                return;
            }
        }

        if (throwCooldown <= 0 && distance > MELEE_REACH && !this.m_21205_().m_41619_()) {
            throwScythe(target);
            setState(State.SCYTHE_AWAY);
            throwCooldown = THROW_COOLDOWN;
            return;
        }

        if (distance <= MELEE_REACH && canSwing()) {
            // A punch needs a spent scythe. An empty hand otherwise is rearmed by ensureArmed
            // before this is reached.
            if (!this.m_21205_().m_41619_()) {
                setState(State.SCYTHE_SWING);
                swingCooldown = SWING_COOLDOWN;
            } else if (scytheSpent) {
                // No scythe left: punch instead.
                setState(State.PUNCH);
                swingCooldown = SWING_COOLDOWN;
            }
        }
    }

    @Nullable
    private FlintEntity fightingAlly() {
        FlintEntity best = null;
        double closest = Double.MAX_VALUE;
        // Picks the nearest living ally in FIGHT mode within a 48-block inflation of the
        // Sovereign's box, comparing squared distances.
        for (FlintEntity flint : this.m_9236_().m_45976_(FlintEntity.class, this.m_20191_().m_82400_(48.0))) {
            if (flint.m_6084_() && flint.getMode() == FlintEntity.Mode.FIGHT) {
                double distance = this.m_20280_(flint);
                if (distance < closest) {
                    closest = distance;
                    best = flint;
                }
            }
        }
        return best;
    }

    /** Whether the scythe was given up at the ally-mark. */
    public boolean isScytheSpent() {
        return scytheSpent;
    }

    private void tickMovement() {
        // Stand still while rifting, shattering, picking up or emerging.
        if (state == State.RIFT || state == State.RIFT_RECOVER || state == State.SHATTER
                || state == State.SCYTHE_PICKUP || state == State.EMERGE) {
            this.m_21573_().m_26573_();
            return;
        }
        if (state == State.SCYTHE_AWAY) {
            // During the flight there is no recorded scythe, so no new path is set and the flight
            // limit in tickRetrieve does the waiting.
            if (thrownScythe != null && thrownScythe.m_6084_()) {
                moveAt(thrownScythe.m_20185_(), thrownScythe.m_20186_(), thrownScythe.m_20189_(), RETRIEVE_SPEED);
            }
            return;
        }
        LivingEntity target = this.m_5448_();
        if (target != null) {
            moveAt(target.m_20185_(), target.m_20186_(), target.m_20189_(), currentMoveSpeed());
        }
    }

    // --- The spear ----------------------------------------------------------------

    private void moveAt(double x, double y, double z, double speed) {
        double base = this.m_21133_(Attributes.f_22279_);
        // The navigator takes a multiplier of the base speed. Example: retrieving at base 0.24
        // gives 0.15 / 0.24 = 0.625; shattered, base and pace are both 0.30, giving 1.0. A
        // non-positive base falls back to 1.0 instead of dividing by it.
        double modifier = base <= 0 ? 1.0 : speed / base;
        this.m_21573_().m_26519_(x, y, z, modifier);
    }

    /**
     * Walks to the thrown scythe and picks it up once in range. Gives up when
     * the distance stops shrinking for {@link #RETRIEVE_STALL_LIMIT} ticks, when
     * there is no scythe to chase after {@link #RETRIEVE_FLIGHT_LIMIT} ticks, or
     * after {@link #SCYTHE_AWAY_LIMIT} ticks in any case.
     */
    private void tickRetrieve() {
        // A spent scythe is never fetched.
        if (scytheSpent) {
            // Anything still recorded is removed so a spent scythe can never be picked up again.
            if (thrownScythe != null) {
                thrownScythe.m_146870_();
                thrownScythe = null;
            }
            this.m_21573_().m_26573_();
            setState(State.IDLE);
            return;
        }

        // thrownScythe stays null from the throw until onScytheLanded records it, so "not chasing"
        // covers a scythe still in the air.
        boolean chasing = thrownScythe != null && thrownScythe.m_6084_();
        if (chasing) {
            double distance = this.m_20280_(thrownScythe);
            // Distances here are squared: 2.5 blocks is 6.25.
            if (distance <= SCYTHE_PICKUP_RANGE * SCYTHE_PICKUP_RANGE) {
                // Close enough: the thrown entity goes, the pickup begins.
                thrownScythe.m_146870_();
                thrownScythe = null;
                this.m_21573_().m_26573_();
                setState(State.SCYTHE_PICKUP);
                return;
            }
            // The 0.01 margin is in squared blocks. Drifting nearer by less than that counts as a
            // stall, and 60 stalled ticks since the last real gain abandon the scythe.
            if (distance < retrieveDistance - 0.01) {
                retrieveDistance = distance;
                retrieveStall = 0;
            } else if (++retrieveStall >= RETRIEVE_STALL_LIMIT) {
                abandonRetrieval();
                return;
            }
        }

        // A scythe that never lands, or is gone, is waited on for 100 ticks before a new one is
        // taken.
        if (!chasing && stateTicks >= RETRIEVE_FLIGHT_LIMIT) {
            abandonRetrieval();
            return;
        }

        if (stateTicks >= SCYTHE_AWAY_LIMIT) {
            abandonRetrieval();
        }
    }

    /** Gives up on the thrown scythe and takes a new one, unless it is spent. */
    private void abandonRetrieval() {
        if (thrownScythe != null) {
            thrownScythe.m_146870_();
            thrownScythe = null;
        }
        if (scytheSpent) {
            setState(State.IDLE);
            return;
        }
        recoverScythe();
    }

    /** Puts a fresh scythe in hand and returns to idle. */
    private void recoverScythe() {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
        this.m_5496_(SoundEvents.f_144243_, 1.0f, 0.7f);
        setState(State.IDLE);
    }

    /**
     * Called with the thrown scythe when it lands: remembers it so it can be
     * fetched, or discards it if the scythe is spent.
     */
    public void onScytheLanded(EclipseScytheEntity scythe) {
        // A spent scythe is removed the moment it lands and is never recorded.
        if (scytheSpent) {
            scythe.m_146870_();
            thrownScythe = null;
            return;
        }
        this.thrownScythe = scythe;
    }

    @Nullable
    public EclipseScytheEntity getThrownScythe() {
        return thrownScythe;
    }

    // --- Emergence ----------------------------------------------------------------

    /** Starts the rise out of the ground. */
    public void beginEmergence() {
        this.setState(State.EMERGE);
        this.m_5496_(SoundEvents.f_144108_, 3.0f, 0.4f);
    }

    private void tickEmergence() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // Example: at tick 35 of 70, risen is 0.5 and ease gives 0.75, so the top sits 3.2 ×
            // 0.25 = 0.8 below its final height of one block above the feet.
            double risen = Math.min(1.0, stateTicks / (double) EMERGE_TICKS);
            double top = this.m_20186_() - EMERGE_DEPTH * (1.0 - ease(risen)) + 1.0;
            // Particles at the floor, and around the top of the rising body.
            server.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_() + 0.1,
                    this.m_20189_(), 12, 1.0, 0.1, 1.0, 0.03);
            server.m_8767_(ParticleTypes.f_123754_, this.m_20185_(), top,
                    this.m_20189_(), 6, 0.7, 0.3, 0.7, 0.06);
            if (stateTicks % 10 == 0) {
                this.m_5496_(SoundEvents.f_11983_, 1.4f, 0.5f + (float) risen * 0.5f);
            }
        }
    }

    /**
     * Ease-out, clamped to 0..1: ease(0.5) = 0.75, ease(1) = 1, and inputs outside the range give
     * 0 or 1.
     */
    public static double ease(double t) {
        double clamped = Math.max(0.0, Math.min(1.0, t));
        return 1.0 - (1.0 - clamped) * (1.0 - clamped);
    }

    // --- Phase two: shattered ------------------------------------------------------

    private void beginShatter() {
        // The flag is set before the state change so isOpen and the walk speed read shattered at
        // once. Any charge or beam in progress is cancelled, and the maw waits the shorter 240
        // ticks.
        this.f_19804_.m_135381_(DATA_SHATTERED, true);
        setState(State.SHATTER);
        setMawState(MawState.NONE);
        this.mawCooldown = MAW_COOLDOWN;
        // Raising the base speed keeps moveAt's multiplier at 1.0 for the shattered pace.
        this.m_21051_(Attributes.f_22279_).m_22100_(WALK_SPEED_SHATTERED);
        this.m_5496_(SoundEvents.f_11983_, 2.0f, 0.5f);
        if (this.m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123754_, this.m_20185_(), this.m_20227_(1.6),
                    this.m_20189_(), 120, 0.8, 1.0, 0.8, 0.25);
        }
    }

    // --- Attacks --------------------------------------------------------------------

    /**
     * The rift: hurts, slows and throws back everything nearby except its own
     * kind, then calls two wisps.
     */
    private void fireRift() {
        if (this.m_9236_() instanceof ServerLevel server) {
            // The reach is a box, not a disc: 6 blocks beyond the Sovereign's own box on each
            // side, and 2 up and down.
            AABB ring = this.m_20191_().m_82377_(RIFT_RADIUS, 2.0, RIFT_RADIUS);
            for (LivingEntity victim : server.m_6443_(LivingEntity.class, ring,
                    entity -> entity != this && !(entity instanceof AuroraWispEntity)
                            && !(entity instanceof RimeMiteEntity)
                            && !(entity instanceof RimeboundEntity))) {
                victim.m_6469_(this.m_269291_().m_269333_(this), RIFT_DAMAGE);
                // Slowness for 80 ticks at amplifier 2.
                victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 80, 2), this);
                Vec3 push = victim.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(1.2);
                // The knockback is 1.2 sideways, directly away from the Sovereign, with a fixed
                // 0.45 upward regardless of distance.
                victim.m_20334_(push.f_82479_, 0.45, push.f_82481_);
                victim.f_19864_ = true;
            }
            server.m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_() + 0.1,
                    this.m_20189_(), 160, RIFT_RADIUS * 0.6, 0.2, RIFT_RADIUS * 0.6, 0.05);
            this.m_5496_(SoundEvents.f_11983_, 2.0f, 0.7f);
            summonWisps(server, 2);
        }
    }

    private void summonWisps(ServerLevel server, int count) {
        for (int i = 0; i < count; i++) {
            AuroraWispEntity wisp = ModEntities.AURORA_WISP.get().m_20615_(server);
            if (wisp == null) {
                return;
            }
            double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
            wisp.m_7678_(this.m_20185_() + Math.cos(angle) * 3.0, this.m_20186_() + 2.0,
                    this.m_20189_() + Math.sin(angle) * 3.0, this.f_19796_.m_188501_() * 360.0f, 0.0f);
            // The wisps take the Sovereign's current target, which may be none.
            wisp.m_6710_(this.m_5448_());
            server.m_7967_(wisp);
        }
    }

    private void punch() {
        LivingEntity target = this.m_5448_();
        // The extra block over MELEE_REACH lets a blow started at 3.5 blocks still land on a
        // target that steps back slightly. Going further than 4.5 dodges it.
        if (target != null && this.m_20270_(target) <= MELEE_REACH + 1.0) {
            target.m_6469_(this.m_269291_().m_269333_(this), PUNCH_DAMAGE);
            this.m_5496_(SoundEvents.f_12314_, 1.3f, 0.5f);
        }
    }

    private void swingScythe() {
        LivingEntity target = this.m_5448_();
        if (target != null && this.m_20270_(target) <= MELEE_REACH + 1.0) {
            target.m_6469_(this.m_269291_().m_269333_(this), SCYTHE_MELEE_DAMAGE);
            this.m_5496_(SoundEvents.f_12317_, 1.5f, 0.6f);
        }
    }

    private EclipseScytheEntity throwScythe(LivingEntity target) {
        return throwScythe(target, false);
    }

    /** Throws the scythe at the target's eyes; an aimed throw has no spread. */
    private EclipseScytheEntity throwScythe(LivingEntity target, boolean aimed) {
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // The old reference is dropped. Only the scythe's landing records the new one, and that
        // same call discards it if the scythe is spent.
        this.thrownScythe = null;
        // Restarting this count keeps the maw shut for 200 ticks after any throw.
        this.sinceThrow = 0;
        var scythe = new EclipseScytheEntity(this.m_9236_(), this);
        Vec3 delta = target.m_146892_().m_82546_(scythe.m_20182_());
        scythe.m_6686_(delta.f_82479_, delta.f_82480_, delta.f_82481_, 1.3f, aimed ? 0.0f : 2.0f);
        this.m_9236_().m_7967_(scythe);
        this.m_5496_(SoundEvents.f_12520_, 1.5f, 0.7f);
        return scythe;
    }

    // --- The beam ------------------------------------------------------------------

    /** Where the muzzle is right now — composed exactly as the model does. */
    public Vec3 muzzlePosition() {
        // The server uses its own maw ticks and the client its synced-state clock. Both restart
        // when the maw state changes, so the muzzle follows the same curve on each side.
        float ticks = mawAnimationTicks();
        float xRot = mawArmXRot(ticks);
        float zRot = mawArmZRot(ticks);

        // Muzzle relative to the pivot: rotate about X, then about Z.
        double cx = Mth.m_14089_(xRot);
        double sx = Mth.m_14031_(xRot);
        double px = MAW_MUZZLE_LOCAL.f_82479_;
        double py = MAW_MUZZLE_LOCAL.f_82480_ * cx - MAW_MUZZLE_LOCAL.f_82481_ * sx;
        double pz = MAW_MUZZLE_LOCAL.f_82480_ * sx + MAW_MUZZLE_LOCAL.f_82481_ * cx;
        double cz = Mth.m_14089_(zRot);
        double sz = Mth.m_14031_(zRot);
        double rx = px * cz - py * sz;
        double ry = px * sz + py * cz;
        return modelToWorld(MAW_PIVOT.f_82479_ + rx, MAW_PIVOT.f_82480_ + ry, MAW_PIVOT.f_82481_ + pz);
    }

    /**
     * Locks the beam on the target's centre as it stands now, or straight ahead
     * if there is no target. Moving away afterwards escapes the beam.
     */
    private void lockBeam() {
        LivingEntity target = this.m_5448_();
        Vec3 from = muzzlePosition();
        // The point is locked once, so dodging sideways after the charge escapes the beam, while
        // the beam's start still follows the body's yaw.
        this.beamTarget = target != null ? target.m_20191_().m_82399_()
                : from.m_82549_(this.m_20252_(1.0f).m_82490_(BEAM_LENGTH));
    }

    private void tickBeam() {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        Vec3 from = muzzlePosition();
        Vec3 direction = beamTarget.m_82546_(from);
        // A muzzle sitting on the locked point would give a zero direction that cannot be
        // normalised, so that tick draws and hurts nothing.
        if (direction.m_82556_() < 1.0e-6) {
            return;
        }
        direction = direction.m_82541_();

        // The beam is drawn with two alternating kinds of block particle.
        BlockParticleOption blue = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50568_.m_49966_());
        BlockParticleOption packed = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50354_.m_49966_());
        int dots = 0;
        // Steps run 0.5, 1.25, … 23.75, which is 32 dots per tick, each nudged up to 0.5 further
        // along at random.
        for (double step = 0.5; step < BEAM_LENGTH; step += 0.75) {
            Vec3 point = from.m_82549_(direction.m_82490_(step + this.f_19796_.m_188500_() * 0.5));
            // With a count of 0 the three spread values are taken as a direction of motion, so
            // each dot streams along the beam at speed 0.8.
            server.m_8767_(dots % 2 == 0 ? blue : packed, point.f_82479_, point.f_82480_,
                    point.f_82481_, 0, direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.8);
            if (dots % 3 == 0) {
                server.m_8767_(ParticleTypes.f_175821_, point.f_82479_, point.f_82480_,
                        point.f_82481_, 1, 0.08, 0.08, 0.08, 0.0);
            }
            dots++;
        }

        // One cooldown covers the whole beam. Everyone inside it on a damage tick is hit together,
        // then nobody is hit until the cooldown runs out.
        if (beamDamageCooldown > 0) {
            beamDamageCooldown--;
            return;
        }
        Vec3 end = from.m_82549_(direction.m_82490_(BEAM_LENGTH));
        // The box around the whole beam is a cheap first cut. The exact test below measures from
        // each victim's centre to the beam line.
        AABB swept = new AABB(from, end).m_82400_(BEAM_RADIUS);
        for (LivingEntity victim : server.m_6443_(LivingEntity.class, swept,
                entity -> entity != this && !(entity instanceof AuroraWispEntity))) {
            if (distanceToRay(victim.m_20191_().m_82399_(), from, direction) <= BEAM_RADIUS) {
                victim.m_6469_(this.m_269291_().m_269333_(this), BEAM_DAMAGE);
                // Set to 11, not 12, because the eleven decrementing ticks plus this one make the
                // 12-tick interval. Over the 60 firing ticks, with the cooldown at 0 when firing
                // begins, hits land on ticks 1, 13, 25, 37 and 49, so at most five.
                beamDamageCooldown = BEAM_DAMAGE_INTERVAL - 1;
            }
        }
    }

    /** Distance from a point to a ray starting at origin — dependency-free and unit-testable. */
    public static double distanceToRay(Vec3 point, Vec3 origin, Vec3 direction) {
        // The direction must already be unit length; along is then the projection in blocks.
        // Example: point (3,4,0), origin 0, direction (1,0,0) gives along 3 and distance 4. Point
        // (-3,4,0) lies behind the origin, so the result is its straight distance, 5.
        Vec3 relative = point.m_82546_(origin);
        double along = relative.m_82526_(direction);
        if (along < 0) {
            return relative.m_82553_();
        }
        return relative.m_82546_(direction.m_82490_(along)).m_82553_();
    }

    // --- Trophy: one Frost Heart per player ------------------------------------------

    /** True if this player has already taken a Frost Heart. */
    public static boolean hasTrophy(Player player) {
        return player.getPersistentData()
                .m_128469_("PlayerPersisted")
                .m_128471_(TROPHY_TAG);
    }

    private static void markTrophyTaken(Player player) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        persisted.m_128379_(TROPHY_TAG, true);
        // The compound is put back under its key after the flag is set, so the write does not
        // depend on the read having returned the stored instance.
        root.m_128365_("PlayerPersisted", persisted);
    }

    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.bossEvent.m_7706_();
        if (thrownScythe != null) {
            thrownScythe.m_146870_();
        }
        // Vaults dissolve and seals open on a win, then allies are rewarded.
        forEachSeal(Wards.WIN);
        rewardAlly();
        // One Frost Heart dropped for every nearby player who has never had one.
        for (Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(48.0))) {
            if (!player.m_5833_() && !hasTrophy(player)) {
                // The flag is set before the drop, so one death gives each eligible player exactly
                // one heart.
                markTrophyTaken(player);
                this.m_19983_(new ItemStack(ModItems.FROST_HEART.get()));
            }
        }
    }

    public void equipWeapons() {
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
    }

    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        bossEvent.m_6456_(this.m_5446_());
    }

    /** Remembers the arena's centre, around which the seals are searched. */
    public void rememberThrone(BlockPos pos) {
        this.throne = pos.m_7949_();
    }

    private enum Wards { SEAL, ABANDON, WIN }

    /** Closes every seal around the arena. */
    public void sealArena() {
        forEachSeal(Wards.SEAL);
    }

    private void forEachSeal(Wards what) {
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        // With no remembered throne, seals are searched around wherever the Sovereign stands.
        BlockPos centre = throne != null ? throne : this.m_20183_();
        // Every call scans a 61 × 49 × 61 box, about 182,000 positions.
        BlockPos.m_121990_(centre.m_7918_(-SEAL_REACH, -SEAL_REACH_VERTICAL, -SEAL_REACH),
                centre.m_7918_(SEAL_REACH, SEAL_REACH_VERTICAL, SEAL_REACH)).forEach(pos -> {
            BlockState state = server.m_8055_(pos);
            // Vaults only ever dissolve on a win. Sealing and abandoning leave them as they are.
            if (state.m_60713_(ModBlocks.RIME_VAULT.get())) {
                if (what == Wards.WIN) {
                    RimeVaultBlock.dissolve(server, pos.m_7949_(), state);
                }
                return;
            }
            if (!state.m_60713_(ModBlocks.RIME_SEAL.get())) {
                return;
            }
            switch (what) {
                case SEAL -> RimeSealBlock.closeArena(server, pos.m_7949_(), state);
                case ABANDON -> RimeSealBlock.openArena(server, pos.m_7949_(), state);
                case WIN -> RimeSealBlock.openArena(server, pos.m_7949_(), state);
            }
        });
    }

    private void releaseAlly() {
        for (FlintEntity flint : this.m_9236_().m_45976_(FlintEntity.class,
                this.m_20191_().m_82400_(64.0))) {
            flint.fightEnded();
        }
    }

    /** Tells nearby allies the fight is won, along with the players who saw it. */
    private void rewardAlly() {
        List<Player> witnesses = this.m_9236_()
                .m_45976_(Player.class, this.m_20191_().m_82400_(48.0));
        for (FlintEntity flint : this.m_9236_().m_45976_(FlintEntity.class,
                this.m_20191_().m_82400_(64.0))) {
            flint.victory(witnesses);
        }
    }

    private void tickAbandonment() {
        var nearest = this.m_9236_().m_45930_(this, ABANDON_RANGE);
        if (nearest != null && !nearest.m_5833_()) {
            aloneTicks = 0;
            return;
        }
        // The count restarts whenever a qualifying player is within 64 blocks, so 300 ticks means
        // 300 ticks in a row alone.
        if (++aloneTicks < ABANDON_TICKS) {
            return;
        }
        // No one is left. Open the arena and leave.
        forEachSeal(Wards.ABANDON);
        releaseAlly();
        if (thrownScythe != null) {
            thrownScythe.m_146870_();
        }
        this.bossEvent.m_7706_();
        this.m_146870_();
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Only the shatter flag and throne are written. On load, state, cooldowns, the ally-mark
        // and the spent scythe start again from their initial values.
        tag.m_128379_("Shattered", isShattered());
        if (throne != null) {
            tag.m_128385_("Throne", new int[]{throne.m_123341_(), throne.m_123342_(), throne.m_123343_()});
        }
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_SHATTERED, tag.m_128471_("Shattered"));
        if (tag.m_128441_("Throne")) {
            int[] at = tag.m_128465_("Throne");
            // A throne entry of any other length is ignored, and the seals are then found around
            // the current position.
            if (at.length == 3) {
                throne = new BlockPos(at[0], at[1], at[2]);
            }
        }
        if (isShattered()) {
            // Reapplies the phase-two base speed so a reloaded shattered Sovereign keeps its pace.
            this.m_21051_(Attributes.f_22279_).m_22100_(WALK_SPEED_SHATTERED);
        }
    }

    public boolean m_6785_(double distance) {
        return false; // never despawns
    }

    public boolean m_6072_() {
        return false;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_215776_;
    }

    protected SoundEvent m_7975_(@NotNull DamageSource source) {
        return SoundEvents.f_11983_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_215779_;
    }
}

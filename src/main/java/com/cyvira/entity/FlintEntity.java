package com.cyvira.entity;

import com.cyvira.block.RimeSealBlock;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.client.ClientDialogue;
import com.cyvira.client.ClientQuestCache;
import com.cyvira.event.CrestEvents;
import com.cyvira.event.FlintSpawner;
import com.cyvira.network.DialogueChoicePacket;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModItems;
import com.cyvira.world.CrestWorldData;
import com.cyvira.world.structure.RimeHallPiece;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Flint, the frozen companion.
 *
 * <p>The player's answer in his dialogue either restores him or shatters him.
 * Restored, he leads the player through the Rime Hall to the throne, fights
 * beside them against the Floe Sovereign, and can later be sent home with a
 * farewell ceremony.
 */
public class FlintEntity extends PathfinderMob {

    /** Ice required to restore him. */
    public static final int ICE_WANTED = 8;
    /** Ice required in the epilogue. */
    public static final int ICE_EPILOGUE = 64;

    /** Ticks between queued lines. */
    private static final int SPEECH_GAP = 45;
    /** Ticks the restoration ceremony runs before he is himself again. */
    public static final int RESTORE_TICKS = 70;
    /** The tick at which he stands up and the flash fires. */
    public static final int RESTORE_FLASH = 45;
    /** Ticks the shattering ceremony runs before he is gone. */
    public static final int SHATTER_TICKS = 70;
    /** The tick at which the thaw finishes. */
    public static final int THAW_TICKS = 40;

    /** True while he winds up a shot. */
    private static final EntityDataAccessor<Boolean> DATA_AIMING =
            SynchedEntityData.m_135353_(FlintEntity.class, EntityDataSerializers.f_135035_);
    /** Ticks spent winding up the current shot. */
    private int aimTicks;
    /** Shots fired so far. */
    public int shotsFired;
    /** Of those, shots fired before a full wind-up. */
    public int shotsUnaimed;
    /** Test hook: when true, he fires without winding up. */
    public static boolean aimDisabledForTest;

    public boolean isAiming() { return f_19804_.m_135370_(DATA_AIMING); }

    private void setAiming(boolean aiming) {
        // Clearing the count whenever aiming stops makes each wind-up start from 0.
        if (!aiming) aimTicks = 0;
        f_19804_.m_135381_(DATA_AIMING, aiming);
    }

    /** Where his shots leave the staff; the staff is raised while aiming. */
    public Vec3 muzzlePosition() {
        float pitch = isAiming() ? -1.45f : 0f;
        double tipY = 9.0 * Mth.m_14089_(pitch);
        double tipZ = 9.0 * Mth.m_14031_(pitch);
        // Offsets are in sixteenths of a block. Lowered (pitch 0), the muzzle sits at y 0.8135, z
        // 0. Raised (pitch -1.45), cos is about 0.12 and sin about -0.99, giving y about 1.31 and
        // z about +0.56.
        Vec3 local = new Vec3(0.5625, 1.501 - (2.0 + tipY) / 16.0, -tipZ / 16.0);
        // The offset is rotated by -f_20883_ turned into radians (0.017453292 is π/180).
        return m_20182_().m_82549_(local.m_82524_(-f_20883_ * 0.017453292F));
    }

    private static final EntityDataAccessor<Boolean> DATA_RESTORED =
            SynchedEntityData.m_135353_(FlintEntity.class, EntityDataSerializers.f_135035_);
    /** Which ceremony is playing, by {@link Ceremony} ordinal. */
    private static final EntityDataAccessor<Integer> DATA_CEREMONY =
            SynchedEntityData.m_135353_(FlintEntity.class, EntityDataSerializers.f_135028_);

    /** Persistent-data key on his gift item, holding his UUID. */
    public static final String GIFT_TAG = "cyvira:flints_gift";

    /** Where he has settled, or null while he has no home. */
    @Nullable private BlockPos settledHome;
    /** Test hook: the last home he was sent to. */
    public static BlockPos lastToldForTest;

    public boolean isSettled() { return settledHome != null; }

    @Nullable
    public BlockPos settledHome() { return settledHome; }

    /** Server-only: settle him at his home, restored and standing. */
    public void settleAt(BlockPos home) {
        // Stored as an immutable copy.
        settledHome = home.m_7949_();
        f_19804_.m_135381_(DATA_RESTORED, true);
        mode = Mode.IDLE;
        m_20124_(Pose.STANDING);
    }

    /** A ceremony that owns his body while it plays. */
    public enum Ceremony { NONE, RESTORING, SHATTERING, DEPARTING }

    /**
     * Server-only: send him to the home found near him, tell nearby players
     * where it is, and start the farewell ceremony.
     */
    public void beginDeparture(Player player) {
        // Departure runs at most once, and never on the client, during another ceremony, or once
        // he is settled.
        if (!(m_9236_() instanceof ServerLevel server) || ceremony != Ceremony.NONE || isSettled()) return;
        BlockPos home = CrestEvents.flintHomeNear(server, m_20183_());
        // With no home nearby, nothing changes and no ceremony starts.
        if (home == null) return;
        CrestWorldData.get(server).sendFlintHome(home);
        lastToldForTest = home;
        speech.clear();
        say("chat.cyvira.flint.depart1");
        Component coords = Component.m_237110_("chat.cyvira.flint",
                Component.m_237110_("chat.cyvira.flint.depart2",
                        home.m_123341_(), home.m_123342_(), home.m_123343_()));
        // The 28-block reach is a box around his bounds, not a sphere, the same as in say().
        for (Player near : m_9236_().m_45976_(Player.class, m_20191_().m_82400_(28.0))) {
            near.m_213846_(coords);
        }
        setCeremony(Ceremony.DEPARTING);
    }

    /** What he is doing outside ceremonies. */
    public enum Mode {
        IDLE,    // standing about
        ESCORT,  // leading the player along the hall route
        READY,   // reached the throne and is waiting
        FIGHT,   // fighting the sovereign
        DOWN     // knocked out
    }

    /**
     * The server's own ceremony field; DATA_CEREMONY mirrors it for clients.
     */
    private Ceremony ceremony = Ceremony.NONE;
    private int ceremonyTicks;

    private Mode mode = Mode.IDLE;

    /** Lines waiting their turn. */
    private final ArrayDeque<String> speech = new ArrayDeque<>();
    private int speechDelay;
    /** Whether the gate line has already played this route. */
    private boolean gateSpoken;

    // ---- Escort route ----
    /** Waypoints visited in order. */
    private final List<BlockPos> route = new ArrayList<>();
    private int leg;
    /** The leg he flies, or -1 when none. */
    private int flyingLeg = -1;
    /** The leg that passes the rime seal, or -1 when no route is built. */
    private int gateLeg = -1;
    /** The rime seal in front of the gate leg, if one was found. */
    @Nullable private BlockPos gateBlock;
    private int pathedLeg = -1;
    private double legDistance = Double.MAX_VALUE;
    private int legStall;
    private int stallCount;
    private int rescueCount;
    private int lastStallLeg = -1;

    // ---- Fight ----
    @Nullable private FloeSovereignEntity sovereign;
    private int shotCooldown;
    /** The arena floor: while flying he stays within 4 blocks above it. */
    @Nullable private BlockPos arenaFloor;

    // ---- Locomotion ----
    private final GroundPathNavigation walking;
    private final FlyingPathNavigation flying;
    private final MoveControl walkControl;
    private final MoveControl flyControl;
    private boolean airborne;

    /** Ordinary damage never takes him below this much health. */
    public static final float HEALTH_FLOOR = 1.0f;

    /** Golden-ratio step that scatters the thawed-skin pattern. */
    private static final float GOLDEN = 0.618034f;

    /** Ticks without closing on a waypoint before a leg counts as stalled. */
    public static final int STALL_LIMIT = 60;
    public static final int LEG_LIMIT = 500;
    /** Waypoint arrival radius, in blocks. */
    public static final double ARRIVED = 2.0;

    /** Spacing between tread waypoints. */
    public static final int TREAD_STRIDE = 2;

    public FlintEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_21530_();
        walking = new GroundPathNavigation(this, level);
        flying = new FlyingPathNavigation(this, level);
        flying.m_26443_(false);
        flying.m_26440_(false);
        flying.m_7008_(false);
        walkControl = f_21342_;
        flyControl = new FlyingMoveControl(this, 20, true);
        f_21344_ = walking;
    }

    /** Swap navigation, movement control and gravity between walking and flying. */
    public void setAirborne(boolean value) {
        // Returning early keeps the current path when nothing changes. A real switch stops the
        // newly active navigation so it starts without a stale path.
        if (airborne == value) return;
        airborne = value;
        f_21344_ = value ? flying : walking;
        f_21342_ = value ? flyControl : walkControl;
        m_20242_(value);
        f_21344_.m_26573_();
    }

    public boolean isAirborne() { return airborne; }

    public static AttributeSupplier.Builder attributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, FlintAlly.MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, FlintAlly.WALK_SPEED)
                .m_22268_(Attributes.f_22280_, FlintAlly.FLY_SPEED)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 0.4);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_RESTORED, false);
        f_19804_.m_135372_(DATA_AIMING, false);
        f_19804_.m_135372_(DATA_CEREMONY, 0);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Movement is driven from the tick, not by goals.
    }

    /** Hold the pose the state calls for: seated until restored, standing after. */
    private void holdPose() {
        // A knocked-out Flint keeps the sitting pose that knockOut gave him.
        if (mode == Mode.DOWN) return;
        Pose want = isRestored() ? Pose.STANDING : Pose.SITTING;
        if (m_20089_() != want) m_20124_(want);
    }

    /** Whether he is currently sitting. */
    public boolean isSitting() { return m_20089_() == Pose.SITTING; }

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Sources with this tag skip the floor and deal their full amount. They are the only
        // damage here that can kill him.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount);
        }
        // FLOOR, not invulnerability: leave him one breath above death.
        float max = Math.max(0.0f, m_21223_() - HEALTH_FLOOR);
        // Ordinary damage is capped at health minus HEALTH_FLOOR, so he can drop to 1 but not
        // below. At 5 health a hit of 10 deals 4; at 1 health or less every such hit deals 0.
        return super.m_6469_(source, Math.min(amount, max));
    }

    public boolean isRestored() { return f_19804_.m_135370_(DATA_RESTORED); }

    public Ceremony getCeremony() {
        // The synced ordinal is clamped into range before indexing, so a bad value picks NONE or
        // DEPARTING instead of throwing.
        return Ceremony.values()[Math.max(0, Math.min(Ceremony.values().length - 1,
                f_19804_.m_135370_(DATA_CEREMONY)))];
    }

    /** Ticks since the current ceremony began. */
    public int getCeremonyTicks() { return ceremonyTicks; }

    /**
     * Whether the given tick shows thawed skin: never at no thaw, always at full
     * thaw, and in between a golden-ratio-scattered share of ticks matching the thaw.
     */
    public static boolean showsThawedSkin(float thaw, int tick) {
        if (thaw <= 0f) return false;
        if (thaw >= 1f) return true;
        // The fractional part of tick × 0.618 spreads ticks evenly over [0,1), so about a share
        // thaw of ticks show skin. At thaw 0.5, tick 1 gives 0.618 (frozen) and tick 2 gives 0.236
        // (thawed).
        return (tick * GOLDEN) % 1f < thaw;
    }

    /** Thaw progress from 0 to 1 while shattering; 0 otherwise. */
    public float thawProgress() {
        if (getCeremony() != Ceremony.SHATTERING) return 0f;
        return Math.min(1f, ceremonyTicks / (float) THAW_TICKS);
    }

    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        // Both sides ignore interaction while a ceremony owns him; the client knows it only from
        // the synced value.
        if (getCeremony() != Ceremony.NONE) return InteractionResult.PASS;
        if (m_9236_().f_46443_) {
            // Open the dialogue screen only when the quest allows it.
            if (!dialogueOpens(ClientQuestCache.get())) return InteractionResult.PASS;
            ClientDialogue.open(this);
            return InteractionResult.SUCCESS;
        }
        // Without an open dialogue, a settled Flint still answers with a line.
        if (!dialogueOpens(QuestLogUtil.state(player))) {
            if (isSettled()) {
                say("chat.cyvira.flint.village");
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
        // The first talk moves UNMET to ASKED; any other state is left alone.
        if (QuestLogUtil.state(player) == QuestState.UNMET) {
            QuestLogUtil.setState(player, QuestState.ASKED);
        }
        return InteractionResult.CONSUME;
    }

    /** The shared server/client gate for the dialogue. */
    public static boolean dialogueOpens(QuestState state) { return state.open(); }

    /**
     * The answer to the dialogue: help (pay ice), wait, or refuse. Handled on
     * the server, which re-checks that the dialogue is open.
     */
    public void answer(Player player, DialogueChoicePacket.Choice choice) {
        // The client only opens the screen. State changes happen here, and the quest gate is
        // checked again.
        if (m_9236_().f_46443_ || ceremony != Ceremony.NONE) return;
        if (!QuestLogUtil.state(player).open()) return;

        boolean epilogue = QuestLogUtil.state(player).epilogue();
        int price = epilogue ? ICE_EPILOGUE : ICE_WANTED;
        switch (choice) {
            case HELP -> {
                // With too little ice, nothing is taken and the state does not change.
                if (countIce(player) < price) return;
                takeIce(player, price);
                // In the epilogue, paying saves him without any ceremony.
                if (epilogue) {
                    QuestLogUtil.setState(player, QuestState.SAVED);
                    say("chat.cyvira.flint.saved");
                    m_5496_(SoundEvents.f_144243_, 1.2f, 1.1f);
                } else {
                    QuestLogUtil.setState(player, QuestState.HELPED);
                    beginRestoration();
                }
            }
            // In the epilogue, waiting changes nothing.
            case WAIT -> {
                if (!epilogue) QuestLogUtil.setState(player, QuestState.WAITING);
            }
            case REFUSE -> {
                QuestLogUtil.setState(player, QuestState.REFUSED);
                beginShattering();
            }
            default -> { }
        }
    }

    /** Sends a line to every player within 28 blocks. */
    private void say(String key) {
        if (m_9236_().f_46443_) return;
        Component line = Component.m_237110_("chat.cyvira.flint",
                Component.m_237115_(key));
        for (Player near : m_9236_().m_45976_(Player.class,
                m_20191_().m_82400_(28.0))) {
            near.m_213846_(line);
        }
    }

    /** The lore he tells after waking, one line at a time. */
    private void queueLore() {
        speech.clear();
        speech.add("chat.cyvira.flint.risen");
        speech.add("chat.cyvira.flint.lore1");
        speech.add("chat.cyvira.flint.lore2");
        speech.add("chat.cyvira.flint.lore3");
        speech.add("chat.cyvira.flint.lore4");
        speech.add("chat.cyvira.flint.lore5");
        speech.add("chat.cyvira.flint.lore6");
        speechDelay = 25;
    }

    /** How many lines are still waiting. */
    public int pendingSpeech() { return speech.size(); }

    private void tickSpeech() {
        if (speech.isEmpty()) return;
        // This is a pre-decrement. With speechDelay 25 the first line goes out on the 25th tick,
        // then one every SPEECH_GAP (45) ticks until the queue is empty.
        if (--speechDelay > 0) return;
        say(speech.poll());
        speechDelay = SPEECH_GAP;
    }

    /** Ice the player is carrying across all stacks. */
    public static int countIce(Player player) {
        var inv = player.m_150109_();
        int count = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            var stack = inv.m_8020_(i);
            if (stack.m_150930_(Items.f_41980_)) count += stack.m_41613_();
        }
        return count;
    }

    private static void takeIce(Player player, int amount) {
        // With this ability flag set, no ice is taken but the answer still counts.
        if (player.m_150110_().f_35937_) return;
        var inv = player.m_150109_();
        int left = amount;
        // Ice is taken from slots in inventory order, stopping once the amount is met. The caller
        // checks countIce first, so it does not run short there.
        for (int i = 0; i < inv.m_6643_() && left > 0; i++) {
            var stack = inv.m_8020_(i);
            if (!stack.m_150930_(Items.f_41980_)) continue;
            int taken = Math.min(left, stack.m_41613_());
            stack.m_41774_(taken);
            left -= taken;
        }
    }

    /** Start the restoration ceremony. */
    public void beginRestoration() {
        setCeremony(Ceremony.RESTORING);
        m_5496_(SoundEvents.f_144243_, 1.2f, 0.7f);
    }

    /** Start the shattering ceremony. */
    public void beginShattering() {
        setCeremony(Ceremony.SHATTERING);
        m_5496_(SoundEvents.f_11983_, 1.0f, 0.6f);
    }

    private void setCeremony(Ceremony next) {
        ceremony = next;
        ceremonyTicks = 0;
        f_19804_.m_135381_(DATA_CEREMONY, next.ordinal());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            // The client counts ceremony ticks itself for rendering.
            if (getCeremony() != Ceremony.NONE) ceremonyTicks++;
            else ceremonyTicks = 0;
            return;
        }
        if (ceremony == Ceremony.NONE) {
            holdPose();
            tickSpeech();
            // Walk back home when he has strayed more than 3 blocks from it.
            if (settledHome != null && f_19797_ % 40 == 0
                    && settledHome.m_203193_(m_20182_()) > 9.0) {
                m_21573_().m_26519_(settledHome.m_123341_() + 0.5, settledHome.m_123342_(),
                        settledHome.m_123343_() + 0.5, 0.8);
            }
            switch (mode) {
                case ESCORT -> tickEscort();
                case FIGHT -> tickFight();
                default -> { }
            }
            clampHeight();
            return;
        }
        // The count is raised before the handlers run, so each ceremony's handlers first see 1,
        // never 0.
        ceremonyTicks++;
        if (ceremony == Ceremony.RESTORING) tickRestoration();
        else if (ceremony == Ceremony.DEPARTING) tickDeparture();
        else tickShattering();
    }

    /** The farewell: rime spirals up around him, then a flash and he is gone. */
    private void tickDeparture() {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        m_21573_().m_26573_();
        // For ticks 1 to 44, four arms spiral in from radius about 2.45 to 0.25 while rising 1.6
        // blocks. On tick 45 the flash plays and he is gone.
        if (ceremonyTicks < 45) {
            double t = ceremonyTicks / 45.0;
            double ring = 2.2 * (1 - t) + 0.25;
            for (int i = 0; i < 4; i++) {
                double ang = ceremonyTicks * 0.45 + i * Math.PI / 2;
                server.m_8767_(ParticleTypes.f_175821_,
                        m_20185_() + Math.cos(ang) * ring,
                        m_20186_() + 0.3 + t * 1.6,
                        m_20189_() + Math.sin(ang) * ring,
                        1, 0, 0, 0, 0);
            }
            server.m_8767_(ParticleTypes.f_123810_,
                    m_20185_(), m_20186_() + 1.0, m_20189_(), 1, 0.3, 0.6, 0.3, 0.01);
            if (ceremonyTicks % 8 == 0) {
                m_5496_(SoundEvents.f_144243_, 0.8f, 0.7f + (float) t * 0.9f);
            }
            return;
        }
        // The flash, then he is gone.
        server.m_8767_(ParticleTypes.f_123754_,
                m_20185_(), m_20186_() + 0.9, m_20189_(), 120, 0.5, 0.8, 0.5, 0.35);
        server.m_8767_(ParticleTypes.f_123789_,
                m_20185_(), m_20186_() + 1.0, m_20189_(), 80, 0.3, 0.8, 0.3, 0.1);
        m_5496_(SoundEvents.f_11983_, 1.6f, 1.4f);
        m_5496_(SoundEvents.f_11852_, 1.0f, 0.6f);
        m_146870_();
    }

    /** Restoration: rime spirals in, a flash stands him up, then he sets off. */
    private void tickRestoration() {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        m_21573_().m_26573_();
        if (ceremonyTicks < RESTORE_FLASH) {
            double t = ceremonyTicks / (double) RESTORE_FLASH;
            double ring = 2.2 * (1 - t) + 0.25;
            for (int i = 0; i < 4; i++) {
                double ang = ceremonyTicks * 0.45 + i * Math.PI / 2;
                server.m_8767_(ParticleTypes.f_175821_,
                        m_20185_() + Math.cos(ang) * ring,
                        m_20186_() + 0.45,
                        m_20189_() + Math.sin(ang) * ring,
                        1, 0, 0, 0, 0);
            }
            if (ceremonyTicks % 8 == 0) {
                m_5496_(SoundEvents.f_144243_, 0.8f, 0.7f + (float) t * 0.9f);
            }
        } else if (ceremonyTicks == RESTORE_FLASH) {
            // The restored flag flips at the flash, not at the end, so clients see him restored
            // for the last 25 ticks of the ceremony.
            f_19804_.m_135381_(DATA_RESTORED, true);
            m_5496_(SoundEvents.f_11983_, 1.6f, 1.4f);
            server.m_8767_(ParticleTypes.f_123754_,
                    m_20185_(), m_20186_() + 0.5, m_20189_(), 120, 0.5, 0.5, 0.5, 0.35);
        } else if (ceremonyTicks >= RESTORE_TICKS) {
            // Clearing the ceremony first hands him back to the idle branch on the next tick,
            // which plays the lore and drives the escort set up here. With no hall, the escort
            // does not start and his mode stays as it was.
            setCeremony(Ceremony.NONE);
            // He wakes talking, and leads the way to the hall.
            queueLore();
            beginEscort(FlintSpawner.hallAt(server, m_20183_()));
        }
    }

    /** Shattering: the ice thins and drips until the thaw ends, then he breaks. */
    private void tickShattering() {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        m_21573_().m_26573_();

        float thaw = thawProgress();
        // Ticks 1 to 40 thin the ice and ticks 41 to 69 do nothing. At SHATTER_TICKS he breaks.
        if (ceremonyTicks <= THAW_TICKS) {
            // The particle count falls with the thaw and never reaches zero: 5 at thaw 0, 3 at
            // thaw 0.5 (2.5 rounds up) and 1 at full thaw.
            int count = Math.max(1, Math.round(5 * (1 - thaw)));
            server.m_8767_(ParticleTypes.f_123754_,
                    m_20185_(), m_20186_() + 0.9, m_20189_(),
                    count, 0.32, 0.55, 0.32, 0.02);
            // Drips rise with the thaw, from 0 at the start to 6 at the end. None are spawned
            // while the count is 0.
            int drips = Math.round(6 * thaw);
            if (drips > 0) {
                server.m_8767_(ParticleTypes.f_123804_,
                        m_20185_(), m_20186_() + 1.1, m_20189_(), drips, 0.3, 0.5, 0.3, 0);
            }
            if (ceremonyTicks % 7 == 0) {
                m_5496_(SoundEvents.f_144200_, 0.7f, 1.4f - thaw * 0.6f);
            }
            if (ceremonyTicks == THAW_TICKS) {
                m_5496_(SoundEvents.f_144205_, 0.9f, 0.8f);
            }
            return;
        }
        if (ceremonyTicks >= SHATTER_TICKS) {
            server.m_8767_(ParticleTypes.f_123754_,
                    m_20185_(), m_20186_() + 0.9, m_20189_(), 90, 0.4, 0.8, 0.4, 0.3);
            m_5496_(SoundEvents.f_11983_, 1.6f, 0.5f);
            m_146870_();
        }
    }

    // ---- Escort: lead the player along the hall route ----

    /** What he is currently doing. */
    public Mode getMode() { return mode; }

    /** How many times a leg has stalled. */
    public int getStallCount() { return stallCount; }
    /** The leg that stalled last, or -1. */
    public int getLastStallLeg() { return lastStallLeg; }
    /** How many times he has been teleported to a player after stalling. */
    public int getRescueCount() { return rescueCount; }
    /** The leg that passes the rime seal. -1 when no route is built. */
    public int getGateLeg() { return gateLeg; }
    /** The leg he is currently navigating. */
    public int getLeg() { return leg; }
    /** Waypoints the current route carries. */
    public int routeLength() { return route.size(); }

    /**
     * Start leading the player through the hall to the throne. Fails (leaving
     * him where he is) if there is no hall.
     */
    public boolean beginEscort(RimeHallPiece hall) {
        route.clear();
        leg = 0;
        flyingLeg = -1;
        gateLeg = -1;
        gateBlock = null;
        gateSpoken = false;
        resetLeg();
        if (hall == null) return false;

        // Down from the ledge, then along the treads.
        route.add(hall.toWorld(4, -9, 12));
        route.add(hall.toWorld(0, -9, 14));
        route.add(hall.toWorld(0, -9, 17));
        route.add(hall.tread(0));
        // This adds treads 2, 4 … 20. Tread 22 is added afterwards, so the last tread is a
        // waypoint whatever the stride.
        for (int t = TREAD_STRIDE; t < 22; t += TREAD_STRIDE) route.add(hall.tread(t));
        route.add(hall.tread(22));

        // The gate: if it is still rime-sealed, he waits there.
        gateLeg = route.size();
        route.add(hall.toWorld(0, -31, 24));     // just inside the seal
        route.add(hall.toWorld(2, -31, 44));     // before the throne

        gateBlock = findBlock(ModBlocks.RIME_SEAL.get(), hall.toWorld(0, -31, 26), 6);

        BlockPos throne = findBlock(ModBlocks.RIME_THRONE.get(), hall.toWorld(0, -30, 46), 10);
        // A found throne replaces the "before the throne" waypoint with a spot 2 blocks off in x
        // and -2 in z from it.
        if (throne != null) route.set(route.size() - 1, throne.m_7918_(2, 0, -2)); // beside it

        mode = Mode.ESCORT;
        setAirborne(false);
        return true;
    }

    /** The nearest block of {@code block} around {@code around}, or null if none. */
    @Nullable
    private BlockPos findBlock(Block block, BlockPos around, int radius) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // The search covers a cube of side 2·radius+1: 13³ = 2197 blocks for the seal and 21³ =
        // 9261 for the throne.
        for (BlockPos pos : BlockPos.m_121940_(around.m_7918_(-radius, -radius, -radius),
                around.m_7918_(radius, radius, radius))) {
            if (!m_9236_().m_8055_(pos).m_60713_(block)) continue;
            double d = pos.m_123331_(around);
            // Strict less-than keeps the first of several equally near blocks. The hit is copied
            // because the box iterator reuses one mutable position.
            if (d < bestDist) { bestDist = d; best = pos.m_7949_(); }
        }
        return best;
    }

    private void resetLeg() {
        legDistance = Double.MAX_VALUE;
        legStall = 0;
        pathedLeg = -1;
    }

    private void tickEscort() {
        if (leg >= route.size()) { arriveAtThrone(); return; }
        BlockPos wp = route.get(leg);

        // A closed rime seal holds him at the gate, looking at it.
        if (leg == gateLeg && gateBlock != null && gateClosed()) {
            if (!gateSpoken) {
                gateSpoken = true;
                // Dropping the queued lines keeps leftover lore from following the gate line.
                speech.clear();
                say("chat.cyvira.flint.gate");
            }
            m_21573_().m_26573_();
            m_7618_(EntityAnchorArgument.Anchor.EYES, Vec3.m_82512_(gateBlock));
            return;
        }

        // Fly only on the flying leg, when the route has one.
        if (flyingLeg >= 0) setAirborne(leg == flyingLeg);

        double dist = m_20238_(Vec3.m_82512_(wp));
        // 4.0 is ARRIVED squared, so dist is a squared distance. The watchdog below therefore also
        // measures closure in squared blocks.
        if (dist <= 4.0) {          // visited - reset all per-leg measurements
            leg++;
            resetLeg();
            if (airborne) setAirborne(false);
            return;
        }

        // (Re)path only on a new leg or when the path is done, since switching
        // between walking and flying resets navigation.
        if (pathedLeg != leg || m_21573_().m_26571_()) {
            pathedLeg = leg;
            moveTowards(wp);
        }

        // Stall watchdog: no meaningful closure for STALL_LIMIT ticks => stuck.
        if (dist < legDistance - 0.01) {
            legDistance = dist;
            legStall = 0;
        } else if (++legStall >= STALL_LIMIT) {
            stallCount++;
            lastStallLeg = leg;
            legStall = 0;
            // Stuck walking: try flying. Stuck flying: teleport to a player.
            if (!airborne) setAirborne(true);
            else rescue();
        }
    }

    /** The gate is closed while the rime seal is present and active. */
    private boolean gateClosed() {
        if (gateBlock == null) return false;
        BlockState state = m_9236_().m_8055_(gateBlock);
        return state.m_60713_(ModBlocks.RIME_SEAL.get())
                && state.m_61143_(RimeSealBlock.ACTIVE);
    }

    /** Teleport to the nearest player within 64 blocks and retry the leg. */
    private void rescue() {
        Player near = m_9236_().m_45930_(this, 64.0);
        if (near == null) return;
        rescueCount++;
        m_7678_(near.m_20185_(), near.m_20186_(), near.m_20189_(), m_146908_(), m_146909_());
        resetLeg();
    }

    /** The route is done: wait by the throne. */
    private void arriveAtThrone() {
        mode = Mode.READY;
        setAirborne(false);
        m_21573_().m_26573_();
    }

    /** Path to a waypoint's centre at an absolute speed of 0.28, walking or flying. */
    private void moveTowards(BlockPos wp) {
        Vec3 to = Vec3.m_82512_(wp);
        double baseSpeed = m_21133_(Attributes.f_22279_);
        // This factor cancels the movement-speed attribute so he moves at 0.28 absolute; with the
        // default attribute of 0.28 it is 1.0. A zero or negative attribute falls back to 1.0
        // instead of being divided by.
        double mult = baseSpeed <= 0 ? 1.0 : 0.28 / baseSpeed;
        m_21573_().m_26519_(to.f_82479_, to.f_82480_, to.f_82481_, mult);
    }

    /** Join the fight against {@code boss}, using his current position as the arena floor. */
    public void joinFight(FloeSovereignEntity boss) {
        sovereign = boss;
        mode = Mode.FIGHT;
        arenaFloor = m_20183_();
        setAirborne(false);
        // The first wind-up can start 17 ticks after he joins.
        shotCooldown = 17;
    }

    /** Fraction of his motion kept when he is knocked out. */
    public static final double KNOCKOUT_IMPULSE = 0.2;

    public void knockOut() {
        if (mode == Mode.DOWN) return;
        mode = Mode.DOWN;
        setAirborne(false);
        m_21573_().m_26573_();
        m_20124_(Pose.SITTING);
        // He keeps 20% of his current velocity.
        m_20256_(m_20184_().m_82490_(KNOCKOUT_IMPULSE));
        this.f_19812_ = true;
        m_5496_(SoundEvents.f_144205_, 1.0f, 0.7f);
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(ParticleTypes.f_123754_, m_20185_(), m_20186_() + 0.4, m_20189_(), 40, 0.4, 0.2, 0.4, 0.1);
        }
    }

    /** Whether he is knocked out. */
    public boolean isDown() { return mode == Mode.DOWN; }

    /**
     * The sovereign is dead: end the fight, drop his gift, and move the
     * players who helped him on to the epilogue.
     */
    public void victory(Collection<Player> crowd) {
        if (m_9236_().f_46443_) return;
        fightEnded();

        // His gift, tagged with his UUID.
        ItemEntity gift = new ItemEntity(m_9236_(),
                m_20185_(), m_20186_() + 0.8, m_20189_(),
                new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
        gift.m_20334_(0, 0.18, 0);
        // The gift carries his UUID under GIFT_TAG.
        gift.getPersistentData().m_128362_(GIFT_TAG, m_20148_());
        gift.m_32010_(20);
        m_9236_().m_7967_(gift);
        m_5496_(SoundEvents.f_144243_, 1.4f, 0.6f);

        speech.clear();
        speech.add("chat.cyvira.flint.won1");
        speech.add("chat.cyvira.flint.won2");
        speechDelay = 30;

        // Only players still in HELPED move on; everyone else keeps their state.
        for (Player player : crowd) {
            if (QuestLogUtil.state(player) == QuestState.HELPED) {
                QuestLogUtil.setState(player, QuestState.EPILOGUE);
            }
        }
    }

    /** Leave the fight: stop aiming, stand, go idle at full health. */
    public void fightEnded() {
        setAiming(false);
        sovereign = null;
        m_20124_(Pose.STANDING);
        setAirborne(false);
        mode = Mode.IDLE;
        // He leaves every fight at full health.
        m_21153_(m_21233_());
    }

    private void tickFight() {
        FloeSovereignEntity boss = sovereign;
        // A missing or dead sovereign ends the fight at once.
        if (boss == null || !boss.m_6084_()) { fightEnded(); return; }
        if (shotCooldown > 0) shotCooldown--;

        Vec3 dodge = chooseDodge(boss);
        // A dodge takes priority and cancels any wind-up, so the next shot winds up from zero.
        if (dodge.m_82556_() > 1e-6) { setAiming(false); stepAside(dodge); return; }

        double dist = m_20270_(boss);
        // He shoots only from 8 to 20 blocks.
        if (dist < FlintAlly.FIRE_MIN || dist > FlintAlly.FIRE_MAX) {
            // Outside 8..20 blocks: move back into the band he shoots from.
            setAiming(false);
            holdFiringBand(boss, dist);
            return;
        }

        m_21573_().m_26573_();
        m_21563_().m_24964_(aimPoint(boss));

        // A wind-up only starts once the cooldown is spent. The cooldown keeps counting down while
        // he dodges or repositions.
        if (shotCooldown > 0) return;

        if (aimDisabledForTest) {
            shootCore(boss);
            // 35 matches the normal cycle of 15 cooldown ticks plus a 20-tick wind-up, so the test
            // path keeps the same rate of fire.
            shotCooldown = FlintAlly.SHOT_INTERVAL;
            return;
        }

        // Wind up for 20 ticks, with particles gathering at the staff, then fire.
        if (!isAiming()) {
            setAiming(true);
            m_5496_(SoundEvents.f_11736_, 0.6f, 2.0f);
        }
        aimTicks++;
        if (m_9236_() instanceof ServerLevel server) {
            Vec3 mouth = muzzlePosition();
            // fill runs from 0.05 to 1.0 over the wind-up. That gives 1 particle at the start and
            // 5 on the firing tick, while the second cloud's spread narrows from about 0.65 to
            // 0.08.
            double fill = aimTicks / 20.0;
            server.m_8767_(ParticleTypes.f_175821_,
                    mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                    1 + (int) (fill * 4), 0.08, 0.08, 0.08, 0.01);
            double squeeze = 0.6 * (1 - fill) + 0.08;
            server.m_8767_(ParticleTypes.f_123754_,
                    mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                    2, squeeze, squeeze, squeeze, 0);
        }
        if (aimTicks >= FlintAlly.AIM_TICKS) {
            shootCore(boss);
            setAiming(false);
            shotCooldown = 15;
        }
    }

    /** A direction to step out of danger, or zero when he is safe. */
    private Vec3 chooseDodge(FloeSovereignEntity boss) {
        // Rift open: get out of its reach.
        if (boss.getState() == FloeSovereignEntity.State.RIFT) {
            // Dangers are checked in the order rift, beam, projectiles, and the first nonzero
            // dodge wins.
            Vec3 flee = FlintAlly.dodgeRift(m_20182_(), boss.m_20182_(), FlintAlly.RIFT_DANGER);
            if (flee.m_82556_() > 1e-6) return flee;
        }
        // The maw is aiming: step off the beam's line.
        if (boss.getMawState() == FloeSovereignEntity.MawState.AIM) {
            Vec3 offBeam = FlintAlly.dodgeBeam(m_20182_(), boss.muzzlePosition(), m_20182_(), FlintAlly.BEAM_DANGER);
            if (offBeam.m_82556_() > 1e-6) return offBeam;
        }
        // Incoming shards and unscripted scythes: sidestep each one.
        for (var shard : m_9236_().m_6249_(this, m_20191_().m_82400_(6),
                e -> e instanceof FrostShardEntity
                        || e instanceof EclipseScytheEntity blade && !blade.isScripted())) {
            Vec3 sidestep = FlintAlly.dodgeProjectile(m_20182_(), shard.m_20182_(), shard.m_20184_(),
                    FlintAlly.PROJECTILE_DANGER);
            if (sidestep.m_82556_() > 1e-6) return sidestep;
        }
        return Vec3.f_82478_;
    }

    private void stepAside(Vec3 dir) {
        Vec3 dest = m_20182_().m_82549_(dir.m_82490_(4));
        double baseSpeed = m_21133_(Attributes.f_22279_);
        // 0.392 is 1.4 × 0.28, so a sidestep runs 40% faster than ordinary movement, toward a
        // point 4 blocks along the dodge.
        m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, baseSpeed <= 0 ? 1.0 : 0.392 / baseSpeed);
    }

    private void holdFiringBand(FloeSovereignEntity boss, double dist) {
        Vec3 toward = boss.m_20182_().m_82546_(m_20182_());
        double horiz = Math.sqrt(toward.f_82479_ * toward.f_82479_ + toward.f_82481_ * toward.f_82481_);
        // With the sovereign straight above or below there is no horizontal direction, so he stays
        // put.
        if (horiz < 1e-4) return;
        // Too close: back off. Too far: close in on a flat approach.
        double want = dist < FlintAlly.FIRE_MIN ? -1 : 1;
        // He takes a 5-block horizontal step toward the sovereign, or away from it inside 8
        // blocks. The vertical gap is ignored.
        Vec3 step = new Vec3(toward.f_82479_ / horiz, 0, toward.f_82481_ / horiz).m_82490_(want * 5);
        Vec3 dest = m_20182_().m_82549_(step);
        double baseSpeed = m_21133_(Attributes.f_22279_);
        m_21573_().m_26519_(dest.f_82479_, dest.f_82480_, dest.f_82481_, baseSpeed <= 0 ? 1.0 : 0.28 / baseSpeed);
    }

    /** The aim point: the centre of the sovereign's core. */
    public Vec3 aimPoint(FloeSovereignEntity boss) {
        return boss.coreBox().m_82399_();
    }

    /** Fire a frost shard from the staff at the sovereign's core. */
    private void shootCore(FloeSovereignEntity boss) {
        shotsFired++;
        // Only the test path fires with fewer than 20 wind-up ticks, so this counts shots taken
        // through it.
        if (aimTicks < FlintAlly.AIM_TICKS) shotsUnaimed++;
        FrostShardEntity bolt = new FrostShardEntity(m_9236_(), this);
        bolt.setDamage(FlintAlly.SHARD_DAMAGE);
        bolt.setMaw(true);
        // From the staff, not from eye height.
        Vec3 muzzle = muzzlePosition();
        bolt.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
        Vec3 target = aimPoint(boss);
        double dx = target.f_82479_ - m_20185_();
        double dy = target.f_82480_ - bolt.m_20186_();
        double dz = target.f_82481_ - m_20189_();
        // dx and dz are measured from his body, while dy is measured from the muzzle height. lift
        // adds a tenth of the horizontal distance, for example 1.5 blocks at 15.
        double lift = Math.sqrt(dx * dx + dz * dz) * 0.1; // counter the arc's sag
        bolt.m_6686_(dx, dy + lift, dz, 1.4f, 2.0f);
        m_5496_(SoundEvents.f_144243_, 0.9f, 1.3f);
        m_9236_().m_7967_(bolt);
    }

    /** While flying in the arena, stay within 4 blocks above its floor. */
    private void clampHeight() {
        // This applies only while he is airborne and an arena floor is set.
        if (arenaFloor == null || !airborne) return;
        double ceiling = arenaFloor.m_123342_() + FlintAlly.CEILING;
        if (m_20186_() <= ceiling) return;
        // Above floor + 4 he is put back at the ceiling and upward velocity is zeroed; downward
        // motion is kept.
        m_6034_(m_20185_(), ceiling, m_20189_());
        Vec3 m = m_20184_();
        if (m.f_82480_ > 0) m_20334_(m.f_82479_, 0, m.f_82481_);
    }

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        // Only the restored flag, the ceremony, its tick count and the home are saved. Mode,
        // route, speech and fight state start fresh after a reload.
        super.m_7380_(tag);
        tag.m_128379_("Restored", isRestored());
        tag.m_128359_("Ceremony", ceremony.name());
        tag.m_128405_("CeremonyTicks", ceremonyTicks);
        // The home is stored packed into one long.
        if (settledHome != null) tag.m_128356_("SettledHome", settledHome.m_121878_());
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(DATA_RESTORED, tag.m_128471_("Restored"));
        // A tag without a Ceremony entry loads as NONE. Storing the name keeps saves independent
        // of enum order.
        ceremony = Ceremony.valueOf(tag.m_128441_("Ceremony")
                ? tag.m_128461_("Ceremony") : Ceremony.NONE.name());
        ceremonyTicks = tag.m_128451_("CeremonyTicks");
        // The loaded ceremony is pushed to the synced value so clients see it.
        f_19804_.m_135381_(DATA_CEREMONY, ceremony.ordinal());
        settledHome = tag.m_128441_("SettledHome") ? BlockPos.m_122022_(tag.m_128454_("SettledHome")) : null;
    }

    @Override
    public @NotNull Component m_5446_() {
        return Component.m_237115_("entity.cyvira.flint");
    }
    public boolean m_6785_(double d) { return false; } // never despawns by distance
    public boolean m_6072_() { return false; }
    protected SoundEvent m_7975_(@NotNull DamageSource s) { return SoundEvents.f_144205_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11983_; }
}

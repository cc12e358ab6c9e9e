/*
 * Runs one crest villager on both sides: synced role, skin and pose flags drive the client view,
 * while the server runs the movement goals, talk, gifts, trades and bans. Goals read the post,
 * hearth and followed player that setup, right-clicks and loading fill in, and the heat-flee goal
 * outranks the post goal for movement. Trades come from one lazily built master list with two
 * parallel lists of deal ids and audiences. Each player sees a filtered subset of those same offer
 * objects, discounted in place while the screen is open and reset when it closes. The crest world
 * data records bans, greetings and one-shot gifts across villagers.
 */
package com.cyvira.entity;

import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.world.CrestWorldData;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One villager of a crest: holds a role-specific pose at its post, flees heat,
 * talks to players and, for trading roles, offers personalized trades.
 */
public class CrestVillagerEntity extends PathfinderMob implements Merchant {

    /**
     * setup stores role.ordinal() here and persistence copies the raw int, so synced and saved
     * role numbers are enum positions read back through CrestRole.byId.
     */
    private static final EntityDataAccessor<Integer> DATA_ROLE =
            SynchedEntityData.m_135353_(CrestVillagerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_SKIN =
            SynchedEntityData.m_135353_(CrestVillagerEntity.class, EntityDataSerializers.f_135028_);
    /**
     * The sitting and working flags are written only by the goals and read back through isSitting
     * and isWorking, so the renderer can show the pose without any goal state.
     */
    private static final EntityDataAccessor<Boolean> DATA_SITTING =
            SynchedEntityData.m_135353_(CrestVillagerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_WORKING =
            SynchedEntityData.m_135353_(CrestVillagerEntity.class, EntityDataSerializers.f_135035_);
    /** The Keeper bows while no player is near. */
    private static final EntityDataAccessor<Boolean> DATA_BOWED =
            SynchedEntityData.m_135353_(CrestVillagerEntity.class, EntityDataSerializers.f_135035_);

    /** Heat source blocks (a block tag): villagers flee them. */
    public static final TagKey<Block> HEAT = TagKey.m_203882_(
            Registries.f_256747_, new ResourceLocation("cyvira", "heat_sources"));
    /**
     * Used on both horizontal axes of the heat scan, so the box is 11 by 11 blocks; with the
     * vertical span of -2 to +3 that is 726 block states per scan.
     */
    public static final int HEAT_RADIUS = 5;

    /** Ticks between restocks (half a Minecraft day). */
    public static final long RESTOCK_TICKS = 12_000;

    /**
     * Keys bans, greetings and trade ownership in the crest world data; it stays 0 until setup or
     * loading sets it.
     */
    private long crestId;
    /**
     * Default post until setup runs; the post goal walks to whatever this holds.
     */
    private BlockPos post = BlockPos.f_121853_;
    @Nullable
    private BlockPos gather; // resident's hearth
    @Nullable
    private UUID follow; // child

    /**
     * Advances by one on each resident chat past the first meeting, so repeated clicks step
     * through CrestDialogue.ambient lines.
     */
    private int ambient;

    @Nullable
    private MerchantOffers offers; // null until first needed, then built lazily
    /** Deal id per offers index. */
    private final List<String> offerIds = new ArrayList<>();
    /**
     * Parallel to offers and offerIds: index i of all three describes the same deal, which
     * offersFor and persistence rely on.
     */
    private final List<CrestTrades.Audience> audiences = new ArrayList<>();
    /** Level game-time at the last restock refill. */
    private long lastRestock = Long.MIN_VALUE;
    /**
     * Non-null while a trade screen is open; interaction refuses to open a second screen until
     * this is cleared.
     */
    @Nullable
    private Player tradingPlayer;
    /** What the open screen displays — the personalized (discounted) subset. */
    @Nullable
    private MerchantOffers shown;
    /**
     * Kept so the test seam can remove exactly this instance from the goal selector.
     */
    private Goal heatGoal;

    public CrestVillagerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_21530_(); // never despawns
    }

    public static AttributeSupplier.Builder attributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults used before setup or loading: role 0 and skin 0, with all pose flags off.
        f_19804_.m_135372_(DATA_ROLE, 0);
        f_19804_.m_135372_(DATA_SKIN, 0);
        f_19804_.m_135372_(DATA_SITTING, false);
        f_19804_.m_135372_(DATA_WORKING, false);
        f_19804_.m_135372_(DATA_BOWED, false);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers run first. Both movement goals claim MOVE, so a villager near heat drops
        // its post walk or pose until the heat goal ends.
        f_21345_.m_25352_(0, new FloatGoal(this));
        this.heatGoal = new FleeHeatGoal();
        f_21345_.m_25352_(1, this.heatGoal); // flee hearths before anything else walks
        f_21345_.m_25352_(3, new PostGoal());
        f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
    }

    public void setup(CrestRole role, int skin, long crestId, BlockPos post,
                      @Nullable BlockPos gather, String name) {
        // Must run on the server after construction; until it does the villager has role 0, post
        // at the default and no crest.
        this.f_19804_.m_135381_(DATA_ROLE, role.ordinal());
        this.f_19804_.m_135381_(DATA_SKIN, skin);
        this.crestId = crestId;
        this.post = post;
        this.gather = gather;
        this.m_6593_(Component.m_237113_(name));
        // The size depends on the role, so the bounding box is rebuilt right after the role
        // changes.
        this.m_6210_();
    }

    // --- state queries for goals, dialogue and renderer ------------------

    public CrestRole getRole() {
        // Reads the synced int, so the client renderer gets the same role as the server.
        return CrestRole.byId(f_19804_.m_135370_(DATA_ROLE));
    }

    public int getSkin() {
        return f_19804_.m_135370_(DATA_SKIN);
    }

    public long crestId() {
        return crestId;
    }

    public BlockPos post() {
        return post;
    }

    public boolean isSitting() {
        return f_19804_.m_135370_(DATA_SITTING);
    }

    public boolean isWorking() {
        return f_19804_.m_135370_(DATA_WORKING);
    }

    public boolean isBowed() {
        return f_19804_.m_135370_(DATA_BOWED);
    }

    @Nullable
    public UUID following() {
        return follow;
    }

    @Override
    public void m_7350_(@NotNull EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // On the client the role arrives after the entity exists, so the size is recomputed when
        // that value syncs in.
        if (DATA_ROLE.equals(key)) {
            m_6210_(); // resident <-> child resize in place
        }
    }

    @Override
    public @NotNull EntityDimensions m_6972_(@NotNull Pose pose) {
        // Only children get the small fixed box; every other role uses the inherited size for the
        // pose.
        return getRole() == CrestRole.CHILD ? EntityDimensions.m_20395_(0.4F, 0.95F)
                : super.m_6972_(pose);
    }

    // --- no despawning -----------------------------------------------------

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    // --- damage and death --------------------------------------------------

    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268745_)) {
            amount *= 2.0F; // damage of this tagged type hurts twice as much
        }
        return super.m_6469_(source, amount);
    }

    /** Dies in a burst of particles; a player killer is banned from the crest. */
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);
        // Effects and the ban are server work; the client runs only the inherited death handling.
        if (m_9236_() instanceof ServerLevel server) {
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                    Blocks.f_50354_.m_49966_()), m_20185_(), m_20186_() + m_20206_() / 2.0F, m_20189_(),
                    60, 0.3, m_20206_() / 3.0F, 0.3, 0.15);
            server.m_5594_(null, m_20183_(), SoundEvents.f_11983_, SoundSource.NEUTRAL, 1.2F, 0.8F);
            // Only a direct Player source is banned, by UUID, and only for this villager's crest.
            if (source.m_7639_() instanceof Player killer) {
                CrestWorldData.get(server).ban(crestId, killer.m_20148_());
            }
        }
    }

    @Override
    protected void m_6153_() {
        // Removes the entity once, on the server, as KILLED; the removed check stops a second
        // removal on later calls.
        if (!m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    // --- heat avoidance ----------------------------------------------------

    /** Heat blocks; blocks with a lit property count only while lit. */
    public static boolean isHeat(BlockState state) {
        // A tagged block with no lit property counts always; a tagged block that has one counts
        // only while it is true, so an unlit block in the tag is ignored.
        if (!state.m_204336_(HEAT)) {
            return false;
        }
        return !state.m_61138_(BlockStateProperties.f_61443_)
                || state.m_61143_(BlockStateProperties.f_61443_);
    }

    /** Nearest heat block within {@link #HEAT_RADIUS} horizontally, found by a box scan. */
    @Nullable
    public BlockPos nearestHeat() {
        BlockPos here = m_20183_();
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        // Scans 2 below to 3 above the feet. Heat farther than 5 blocks on either horizontal axis
        // is never seen, even when it is close diagonally.
        for (BlockPos p : BlockPos.m_121940_(here.m_7918_(-HEAT_RADIUS, -2, -HEAT_RADIUS),
                here.m_7918_(HEAT_RADIUS, 3, HEAT_RADIUS))) {
            if (isHeat(m_9236_().m_8055_(p))) {
                double d = p.m_123331_(here);
                if (d < bestD) {
                    bestD = d;
                    best = p.m_7949_();
                }
            }
        }
        return best;
    }

    /**
     * Lets a test watch villagers near heat without the flee behavior taking over.
     */
    public void removeHeatGoalForTest() {
        f_21345_.m_25363_(heatGoal);
    }

    /** The villager's voice: a tagged line into nearby chat. */
    public void speak(String key, Object... args) {
        // Chat is sent from the server only, so a client-side call does nothing.
        if (m_9236_().f_46443_) {
            return;
        }
        Component line = Component.m_237110_("chat.cyvira.villager",
                m_5446_(), Component.m_237110_(key, args));
        // Every player whose box meets the villager's box grown by 16 blocks hears the line,
        // banned or not.
        for (Player player : m_9236_().m_45976_(Player.class,
                m_20191_().m_82400_(16.0))) {
            player.m_213846_(line);
        }
    }

    // --- goals -------------------------------------------------------------

    private final class FleeHeatGoal extends Goal {
        @Nullable
        private BlockPos heat;
        private int checkIn;

        FleeHeatGoal() {
            // Claims movement only, so look goals keep running while fleeing.
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // checkIn starts at 0, so the first call drops it to -1 and scans at once. After a
            // scan it is set to 10, so the next 9 calls return false and at most one scan runs per
            // 10 calls.
            if (--checkIn > 0) {
                return false;
            }
            checkIn = 10;
            heat = nearestHeat();
            return heat != null;
        }

        @Override
        public void m_8056_() {
            // Any pose is cleared first so the villager does not run while drawn seated or
            // working.
            f_19804_.m_135381_(DATA_SITTING, false);
            f_19804_.m_135381_(DATA_WORKING, false);
            flee();
            if (m_9236_() instanceof ServerLevel server && shoutAllowed(server)) {
                speak("villager.cyvira.heat");
            }
        }

        private void flee() {
            if (heat == null) {
                return;
            }
            Vec3 from = Vec3.m_82512_(heat);
            // Only the horizontal part of the offset from the heat center is kept, so the flight
            // is level: villager at (3,64,0) and heat center at (0.5,64.5,0.5) give a direction of
            // (2.5,0,-0.5).
            Vec3 dir = m_20182_().m_82546_(from).m_82542_(1, 0, 1);
            // A villager standing straight above or below the heat has no horizontal offset, so it
            // is sent along +x rather than normalizing a zero vector.
            if (dir.m_82556_() < 1.0e-4) {
                dir = new Vec3(1, 0, 0);
            }
            Vec3 goal = m_20182_().m_82549_(dir.m_82541_().m_82490_(10));
            Vec3 away = DefaultRandomPos
                    .m_148412_(CrestVillagerEntity.this, 10, 5, goal, Math.PI / 3.0);
            // When no spot near the aimed point is found, a wider random spot away from the heat
            // is tried. If that also fails, no path is set and tick retries when navigation is
            // done.
            if (away == null) {
                away = DefaultRandomPos
                        .m_148407_(CrestVillagerEntity.this, 12, 5, from);
            }
            if (away != null) {
                m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, 1.3);
            }
        }

        @Override
        public boolean m_8045_() {
            // Flight goes on while the remembered block is within 8 of the villager and is still
            // heat, so putting out a lit block ends it even inside that range.
            return heat != null && heat.m_123314_(m_20183_(), 8.0)
                    && isHeat(m_9236_().m_8055_(heat));
        }

        @Override
        public void m_8037_() {
            // A new escape point is chosen only after the current path is done, so a villager
            // still near heat keeps moving away in steps.
            if (m_21573_().m_26571_()) {
                flee();
            }
        }
    }

    /**
     * Static, so one timer serves every crest villager in every level of the server.
     */
    private static long lastShout = Long.MIN_VALUE;

    /** At most one heat shout per 200 ticks, shared by all crest villagers. */
    private boolean shoutAllowed(ServerLevel server) {
        long now = server.m_46467_();
        // The sentinel check comes first so the subtraction never runs against Long.MIN_VALUE. A
        // shout at tick 1000 blocks one at 1150 (150 < 200) and allows one at 1200.
        if (lastShout != Long.MIN_VALUE && now - lastShout < 200) {
            return false;
        }
        lastShout = now;
        return true;
    }

    /** Walks home and holds the role's pose; children follow instead. */
    private final class PostGoal extends Goal {
        /**
         * phaseTicks and atHearth drive the resident's hearth schedule, and repath limits how
         * often a new path is issued. The walking and following branches share repath.
         */
        private int phaseTicks;
        private boolean atHearth;
        private int repath;

        PostGoal() {
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Always eligible, so it holds the villager at its post whenever no higher goal takes
            // movement.
            return true;
        }

        @Override
        public void m_8037_() {
            CrestRole role = getRole();
            BlockPos target = post;
            if (role == CrestRole.RESIDENT && gather != null) {
                // phaseTicks starts at 0, so a resident's first tick flips atHearth to true and it
                // heads to the hearth first. Each later phase flips between hearth and post.
                if (--phaseTicks <= 0) {
                    atHearth = !atHearth;
                    phaseTicks = 600 + m_217043_().m_188503_(600); // 30-60s phases
                }
                target = atHearth ? gather : post;
            }
            Player followed = followedPlayer();
            // A child with no followed player in range falls through and walks back to its post
            // like any other role.
            if (role == CrestRole.CHILD && followed != null) {
                double d = m_20270_(followed);
                f_19804_.m_135381_(DATA_SITTING, false);
                // Between 4 and 6 blocks nothing changes, so the child neither chases nor stops
                // there. Beyond 6 it repaths at most every 20 ticks.
                if (d > 6.0 && --repath <= 0) {
                    m_21573_().m_5624_(followed, 1.0);
                    repath = 20;
                } else if (d < 4.0) {
                    m_21573_().m_26573_();
                    m_21563_().m_148051_(followed);
                }
                return;
            }
            // Within 1.6 blocks of the target's center the villager counts as arrived and takes
            // its pose. Farther away, poses are cleared and it walks.
            double away = Vec3.m_82539_(target).m_82554_(m_20182_());
            if (away > 1.6) {
                f_19804_.m_135381_(DATA_SITTING, false);
                f_19804_.m_135381_(DATA_WORKING, false);
                // Repaths at most once per 20 ticks instead of rebuilding the path every tick.
                if (--repath <= 0) {
                    m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(),
                            target.m_123343_() + 0.5, 0.8);
                    repath = 20;
                }
                return;
            }
            // At post: hold the role's pose.
            Player near = m_9236_().m_45930_(
                    CrestVillagerEntity.this, 6.0);
            // Poses are set only when the villager is at its target. A resident sits only at the
            // hearth phase, and roles without a case keep whatever flags were last set.
            switch (role) {
                case KEEPER -> {
                    f_19804_.m_135381_(DATA_SITTING, true);
                    // Bows only while nobody is near.
                    f_19804_.m_135381_(DATA_BOWED, near == null);
                }
                case RESIDENT -> f_19804_.m_135381_(DATA_SITTING, atHearth);
                // Works in 80-tick halves: ticks 0 to 79 working, 80 to 159 idle, and so on, but
                // only while no player is within 6 blocks.
                case SMITH -> f_19804_.m_135381_(DATA_WORKING,
                        (f_19797_ / 80) % 2 == 0 && near == null);
                case WATCH -> {
                    if (near == null) {
                        // At 0.6 degrees a tick a full turn takes 600 ticks. Body, head and view
                        // yaw are set together so the model turns as one.
                        float yaw = m_146908_() + 0.6F; // slow watch turn
                        m_146922_(yaw);
                        m_5618_(yaw);
                        m_5616_(yaw);
                    }
                }
                default -> { }
            }
        }
    }

    @Nullable
    private Player followedPlayer() {
        // Set only by right-clicks, and only a child uses it.
        if (follow == null) {
            return null;
        }
        Player p = m_9236_().m_46003_(follow);
        // A player more than 32 blocks away or no longer in the level counts as not followed, but
        // the UUID is kept, so following resumes when they come back.
        return p != null && p.m_20270_(this) < 32 ? p : null;
    }

    // --- interaction -----------------------------------------------------

    /**
     * Right-click order: banned players are refused, the Keeper hands out
     * gifts, a child starts following, a first meeting greets, trading roles
     * open trades when no one else is trading, everyone else talks.
     */
    @Override
    protected @NotNull InteractionResult m_6071_(@NotNull Player player,
                                                 @NotNull InteractionHand hand) {
        // The client reports success without doing anything; all logic runs on the server.
        if (m_9236_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // Handles only the main hand, so one right-click is not processed twice.
        if (!(m_9236_() instanceof ServerLevel server) || hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        CrestWorldData data = CrestWorldData.get(server);
        // A banned player gets neither gifts, greeting nor trades; nearby players hear the
        // refusal.
        if (data.isBanned(crestId, player.m_20148_())) {
            speak("villager.cyvira.banned");
            return InteractionResult.CONSUME;
        }
        QuestState state = QuestLogUtil.state(player);
        CrestRole role = getRole();
        // Gifts are checked before the greeting, so a Keeper's first meeting can already hand them
        // out.
        if (role == CrestRole.KEEPER) {
            keeperGifts(player, state, data);
        }
        if (role == CrestRole.CHILD) {
            // The latest child-clicker replaces any earlier followed player.
            follow = player.m_20148_();
        }

        // A first meeting always ends here, so trades open on the second click at the earliest.
        // greet reports whether the crest already greeted others, which adds an extra line.
        if (!data.isGreeted(crestId, player.m_20148_())) {
            boolean others = data.greet(crestId, player.m_20148_());
            speak(CrestDialogue.firstLine(state));
            if (others) {
                speak("villager.cyvira.others");
            }
            speak(CrestDialogue.roleLine(role));
            if (role == CrestRole.KEEPER && FloeSovereignEntity.hasTrophy(player)) {
                speak("villager.cyvira.keeper.heart");
            }
            return InteractionResult.CONSUME;
        }
        // While one player trades, the shown offers carry that player's discount, so a second
        // player only talks until the screen is closed.
        if (role.trades() && m_7962_() == null) {
            openTrade(player);
            return InteractionResult.CONSUME;
        }
        // The trophy line replaces the Keeper's role line, but only when the Keeper does not trade
        // or someone else holds the screen.
        if (role == CrestRole.KEEPER && FloeSovereignEntity.hasTrophy(player)) {
            speak("villager.cyvira.keeper.heart"); // instead of the role line
        } else if (role == CrestRole.RESIDENT) {
            speak(CrestDialogue.ambient(ambient++));
        } else {
            speak(CrestDialogue.roleLine(role));
        }
        return InteractionResult.CONSUME;
    }

    /** The Keeper's give-only gifts; both guarded by one-shot claims. */
    private void keeperGifts(Player player, QuestState state, CrestWorldData data) {
        // Each gift depends on a quest state and on a per-player claim in the world data, so a
        // player gets each one once at most, across all Keepers.
        if ((state == QuestState.ASKED || state == QuestState.WAITING)
                && data.takeIceGift(player.m_20148_())) {
            give(player, new ItemStack(Items.f_41980_, 8));
            speak("villager.cyvira.keeper.ice");
        }
        if (state == QuestState.SAVED && data.takeSavedGift(player.m_20148_())) {
            give(player, new ItemStack(Items.f_42363_, 4));
            speak("villager.cyvira.keeper.gift");
        }
    }

    private static void give(Player player, ItemStack stack) {
        // Whatever does not fit in the inventory is dropped instead of being lost.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    // --- trade -----------------------------------------------------------

    /** The full, untailored offer list, built on first use (players get {@link #offersFor}). */
    public MerchantOffers masterOffers() {
        // Built once on the server from the role and current position. The three parallel lists
        // are cleared together so their indexes line up.
        if (offers == null && m_9236_() instanceof ServerLevel server) {
            offers = new MerchantOffers();
            offerIds.clear();
            audiences.clear();
            for (CrestTrades.Deal deal : CrestTrades.forRole(getRole(), server, m_20183_(), f_19796_)) {
                MerchantOffer offer = deal.offer();
                // Rebuilds each offer with the same items and Integer.MAX_VALUE uses; the switch
                // affects only lists built after it is set.
                if (unlimitedStockForTest) {
                    offer = new MerchantOffer(offer.m_45352_(), offer.m_45364_(), offer.m_45368_(),
                            0, Integer.MAX_VALUE, 0, offer.m_45378_(), 0);
                }
                offers.add(offer);
                offerIds.add(deal.id());
                audiences.add(deal.audience());
            }
            this.lastRestock = server.m_46467_(); // a fresh stock counts as a restock
        }
        // On the client, or before any server build, callers get a fresh empty list and offers
        // stays null.
        return offers == null ? new MerchantOffers() : offers;
    }

    /** Refills the offers once {@link #RESTOCK_TICKS} have passed since the last restock. */
    public void restockIfDue() {
        long now = m_9236_().m_46467_();
        // Nothing is restocked before the list exists. With a build at tick 5000, a call at 16999
        // does nothing, while one at 17000 (12000 later) refreshes every offer and moves
        // lastRestock to 17000.
        if (offers != null && now - lastRestock >= RESTOCK_TICKS) {
            for (MerchantOffer offer : offers) {
                offer.m_45369_();
                offer.m_45372_();
            }
            lastRestock = now;
        }
    }

    /** Test seam: age the stock by one restock interval without advancing the world. */
    public void ageStockForTest() {
        // Moves the last restock back one interval, so the next restockIfDue call refills at once.
        lastRestock -= RESTOCK_TICKS;
    }

    /**
     * Offers for one player: friends-only deals are hidden from strangers and
     * strangers-only deals from friends, and a standing-based discount is
     * applied to the shared offer instances in place.
     */
    public MerchantOffers offersFor(Player player) {
        // The list is built first so restockIfDue has offers to check, and restocking comes before
        // filtering.
        MerchantOffers all = masterOffers();
        restockIfDue();
        QuestState state = QuestLogUtil.state(player);
        // Any standing other than STRANGER counts as a friend. Deals with an audience other than
        // FRIENDS or STRANGERS pass for everyone.
        boolean friend = CrestDialogue.standing(state) != CrestDialogue.Standing.STRANGER;
        double discount = discountDisabledForTest ? 0.0 : CrestDialogue.discount(state);
        MerchantOffers list = new MerchantOffers();
        for (int i = 0; i < all.size(); i++) {
            CrestTrades.Audience audience = audiences.get(i);
            if (audience == CrestTrades.Audience.FRIENDS && !friend) {
                continue;
            }
            if (audience == CrestTrades.Audience.STRANGERS && friend) {
                continue;
            }
            MerchantOffer offer = all.get(i);
            if (discount > 0) {
                // The value is derived from the count of the first cost stack: a count of 10 with
                // a discount of 0.25 gives ceil(2.5) = 3, so -3 is passed to the offer.
                offer.m_45359_(-(int) Math.ceil(offer.m_45352_().m_41613_() * discount));
            }
            list.add(offer);
        }
        return list;
    }

    /**
     * shown is stored before the trading player is set, so the screen and the close reset both
     * work on this player's subset.
     */
    public void openTrade(Player player) {
        this.shown = offersFor(player);
        m_7189_(player);
        QuestState state = QuestLogUtil.state(player);
        String suffix = CrestDialogue.titleSuffix(state,
                FloeSovereignEntity.hasTrophy(player));
        // With no suffix the plain name is the title; otherwise the suffix key formats the name.
        Component title = suffix == null ? m_5446_()
                : Component.m_237110_(suffix, m_5446_());
        m_45301_(player, title, 0);
    }

    /** Test seam: offers without constructing a container. */
    public MerchantOffers openForTest(Player player) {
        // Sets the same state as openTrade, so tests must close it by passing null to m_7189_.
        this.shown = offersFor(player);
        m_7189_(player);
        return this.shown;
    }

    /** Index of the shown (personalized) offer built from deal {@code id}; -1 if its audience gates it out. */
    public int shownIndex(String id) {
        // Returns -1 when no screen is open or no master list exists.
        if (shown == null || offers == null) {
            return -1;
        }
        for (int i = 0; i < shown.size(); i++) {
            if (id.equals(offerId(shown.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Deal id behind a shown offer — offers are the same instances as the
     * master list (discounts mutate them in place), so identity mapping is
     * exact.
     */
    @Nullable
    public String offerId(MerchantOffer offer) {
        // offerIds is indexed like offers, so the master index of the instance picks its id; an
        // offer not in the master list gives null.
        int i = offers == null ? -1 : offers.indexOf(offer);
        return i < 0 ? null : offerIds.get(i);
    }

    /**
     * Called with the player when the trade screen opens and with
     * {@code null} when it closes.
     */
    @Override
    public void m_7189_(@Nullable Player player) {
        // Resets before shown is cleared. Without this the in-place discount would stay on the
        // shared offers and reach the next player.
        if (player == null && this.shown != null && !resetDisabledForTest) {
            // Closing resets the special prices; shown offers are the master
            // list's instances, so this also resets the master list.
            for (MerchantOffer offer : shown) {
                offer.m_45376_();
            }
        }
        // Opening with a player keeps shown; only closing drops it.
        if (player == null) {
            this.shown = null;
        }
        this.tradingPlayer = player;
    }

    @Nullable
    @Override
    public Player m_7962_() {
        return tradingPlayer;
    }

    @Override
    public @NotNull MerchantOffers m_6616_() {
        // While a screen is open the personalized subset is served, otherwise the full master
        // list.
        return shown != null ? shown : masterOffers();
    }

    @Override
    public void m_6255_(@NotNull MerchantOffers offers) {
        // Offers are built here; overrides are ignored.
    }

    @Override
    public void m_6996_(@NotNull MerchantOffer offer) {
        // The use is counted on the shared instance, so it counts against stock for every player.
        offer.m_45374_(); // count the use
        f_21363_ = -m_8100_(); // delay the next ambient sound
        m_5496_(SoundEvents.f_144243_, 1, 1);
    }

    @Override
    public void m_7713_(@NotNull ItemStack stack) {
    }

    @Override
    public int m_7809_() {
        return 0; // no villager XP
    }

    @Override
    public void m_6621_(int xp) {
        // No levels, no XP.
    }

    @Override
    public boolean m_7826_() {
        return false; // no level progress bar
    }

    @Override
    public @NotNull SoundEvent m_7596_() {
        return SoundEvents.f_144243_;
    }

    @Override
    public boolean m_183595_() {
        return m_9236_().f_46443_;
    }

    // --- persistence -----------------------------------------------------

    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        // Role is saved as its raw synced int. Trade data is written only once the master list
        // exists, so an unbuilt list is rebuilt after loading.
        tag.m_128405_("Role", f_19804_.m_135370_(DATA_ROLE));
        tag.m_128405_("Skin", getSkin());
        tag.m_128356_("Crest", crestId);
        tag.m_128356_("Post", post.m_121878_());
        if (gather != null) {
            tag.m_128356_("Gather", gather.m_121878_());
        }
        if (follow != null) {
            tag.m_128362_("Follow", follow);
        }
        if (offers != null) {
            tag.m_128365_("Offers", offers.m_45388_());
            ListTag ids = new ListTag();
            for (int i = 0; i < offerIds.size(); i++) {
                // Each entry joins id and audience name with "|". The load splits on that
                // character, so a deal id containing "|" would not load back.
                ids.add(StringTag.m_129297_(offerIds.get(i) + "|" + audiences.get(i).name()));
            }
            tag.m_128365_("OfferIds", ids);
            tag.m_128356_("Restocked", lastRestock);
        }
    }

    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        // Setting the synced values here also sends them to clients, which resize through m_7350_.
        f_19804_.m_135381_(DATA_ROLE, tag.m_128451_("Role"));
        f_19804_.m_135381_(DATA_SKIN, tag.m_128451_("Skin"));
        this.crestId = tag.m_128454_("Crest");
        this.post = BlockPos.m_122022_(tag.m_128454_("Post"));
        // Hearth and followed player are optional and stay null when absent.
        this.gather = tag.m_128441_("Gather") ? BlockPos.m_122022_(tag.m_128454_("Gather")) : null;
        this.follow = tag.m_128403_("Follow") ? tag.m_128342_("Follow") : null;
        // The id list is read only along with Offers, so the three parallel lists are restored
        // together or not at all.
        if (tag.m_128441_("Offers")) {
            this.offers = new MerchantOffers(tag.m_128469_("Offers"));
            this.offerIds.clear();
            this.audiences.clear();
            for (Tag t : tag.m_128437_("OfferIds", 8)) {
                // The second part is passed to Audience.valueOf, so a name not in the enum makes
                // loading throw.
                String[] parts = t.m_7916_().split("\\|");
                this.offerIds.add(parts[0]);
                this.audiences.add(CrestTrades.Audience.valueOf(parts[1]));
            }
            this.lastRestock = tag.m_128454_("Restocked");
        }
        // Loading can change the role without setup, so the size is refreshed here too.
        this.m_6210_();
    }

    // --- test switches ---------------------------------------------------

    /** Test switch: offers are built with unlimited uses. */
    public static boolean unlimitedStockForTest;
    /** Test switch: no standing discount is applied. */
    public static boolean discountDisabledForTest;
    /** Test switch: closing the trade screen keeps the special prices. */
    public static boolean resetDisabledForTest;
}

// Stand-in for Minecraft's net.minecraft.world.entity.Entity (not the game's code): position, motion with block collision, rotation, removal, synced and persistent data, capabilities.
package net.minecraft.world.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.tags.DamageTypeTags;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.network.NetworkHooks;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /** Block lengths a box may touch without counting as a collision. */
    private static final double EPS = 1.0E-7;
    /** Every entity syncs its pose, so the client draws it as the server has it. */
    private static final EntityDataAccessor<Pose> DATA_POSE =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.POSE);

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;

    /** random */
    protected final RandomSource f_19796_;
    /** tickCount */
    public int f_19797_;
    /** invulnerableTime: frames in which further damage is refused. */
    public int f_19802_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** hasImpulse */
    public boolean f_19812_;
    /** hurtMarked: the velocity was changed by a hit and must be sent to the client. */
    public boolean f_19864_;

    private double x;
    private double y;
    private double z;
    public double xo;
    public double zo;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    public float fallDistance;
    private float walkDist;
    /** Blocks an entity walks up without jumping (none for plain entities, 0.6 for living ones). */
    protected float maxUpStep;

    private EntityDimensions dimensions;
    private AABB bb;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private boolean silent;
    private boolean noGravity;
    @Nullable
    private CompoundTag persistentData;
    /** Players this entity is tracked by; start/stopSeenByPlayer fire as they come and go. */
    private final Set<ServerPlayer> seenBy = new LinkedHashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216335_(0x9E3779B97F4A7C15L * id + 12345L);
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_POSE, Pose.STANDING);
        this.m_8097_();
        this.setPosRaw(0.0, 0.0, 0.0);
        // Forge attaches capabilities once the entity is built.
        this.gatherCapabilities();
    }

    // ---------------------------------------------------------------- identity

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** A client's copy takes the id of the server's entity, as the game's add-entity packet gives it. */
    public void setId(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** Contract: the level stores the entity and sets its level here. */
    public void setLevel(Level level) {
        this.level = level;
    }

    /** defineSynchedData: subclasses define their synced values (called from the constructor). */
    protected void m_8097_() {
    }

    /** onSyncedDataUpdated: a new pose brings its size. */
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_POSE.equals(key)) {
            this.m_6210_();
        }
    }

    /** getEntityData: what the client's copy takes in. */
    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    /** getAddEntityPacket: Forge's generic spawn packet. */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---------------------------------------------------------------- ticking

    /** tick */
    public void m_8119_() {
        this.m_6075_();
    }

    /** baseTick */
    public void m_6075_() {
        this.xo = x;
        this.zo = z;
        this.f_19797_++;
        if (y < level.m_141937_() - 64) {
            this.onBelowWorld();
        }
        this.updateTracking();
    }

    /** The game discards what falls out of the world; living things take out-of-world damage instead. */
    protected void onBelowWorld() {
        this.m_146870_();
    }

    /** Tracking: players within the type's tracking range see this entity (the boss bar follows it). */
    private void updateTracking() {
        if (!(level instanceof ServerLevel serverLevel) || m_213877_()) {
            return;
        }
        double range = type.clientTrackingRange() * 16.0;
        List<ServerPlayer> now = new ArrayList<>();
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player != this && !player.m_213877_() && Math.abs(player.m_20185_() - x) <= range
                    && Math.abs(player.m_20189_() - z) <= range) {
                now.add(player);
            }
        }
        for (ServerPlayer player : new ArrayList<>(seenBy)) {
            if (!now.contains(player)) {
                seenBy.remove(player);
                this.m_6452_(player);
            }
        }
        for (ServerPlayer player : now) {
            if (seenBy.add(player)) {
                this.m_6457_(player);
            }
        }
    }

    /** startSeenByPlayer */
    public void m_6457_(ServerPlayer player) {
    }

    /** stopSeenByPlayer */
    public void m_6452_(ServerPlayer player) {
    }

    // ---------------------------------------------------------------- position and box

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** getY(scale): a height within the box, 0 = feet, 1 = top. */
    public double m_20227_(double scale) {
        return y + dimensions.height * scale;
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
    }

    /** getBlockX */
    public int m_146903_() {
        return Mth.m_14107_(x);
    }

    /** getBlockY */
    public int m_146904_() {
        return Mth.m_14107_(y);
    }

    /** getBlockZ */
    public int m_146907_() {
        return Mth.m_14107_(z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.setPosRaw(x, y, z);
    }

    protected void setPosRaw(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox();
    }

    /** moveTo: places the entity with a rotation, old position included (no interpolation). */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.setPosRaw(x, y, z);
        this.xo = x;
        this.zo = z;
        this.m_146922_(yRot);
        this.m_146926_(xRot);
    }

    /** dismountTo: a plain teleport to the spot. */
    public void m_6027_(double x, double y, double z) {
        this.m_7678_(x, y, z, yRot, xRot);
    }

    private AABB makeBoundingBox() {
        double half = dimensions.width / 2.0;
        return new AABB(new Vec3(x - half, y, z - half), new Vec3(x + half, y + dimensions.height, z + half));
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        return bb;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.height;
    }

    public float getBbWidth() {
        return dimensions.width;
    }

    /** getEyeHeight: 85 % of the height, as the game's default. */
    public float m_20192_() {
        return dimensions.height * 0.85F;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, y + m_20192_(), z);
    }

    /** getDimensions(pose) */
    public EntityDimensions m_6972_(Pose pose) {
        return type.getDimensions();
    }

    /** refreshDimensions: re-reads the size for the current pose and rebuilds the box around the feet. */
    public void m_6210_() {
        this.dimensions = this.m_6972_(this.m_20089_());
        this.bb = makeBoundingBox();
    }

    /** getPose */
    public Pose m_20089_() {
        return f_19804_.m_135370_(DATA_POSE);
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(DATA_POSE, pose);
    }

    // ---------------------------------------------------------------- rotation

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** setXRot: clamped to straight up and down. */
    public void m_146926_(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
        }
    }

    /** setYHeadRot: only living entities have a separate head. */
    public void m_5616_(float yHeadRot) {
    }

    public float getYHeadRot() {
        return 0.0F;
    }

    /** getViewVector: unit vector along the look direction. */
    public Vec3 m_20252_(float partialTicks) {
        return viewVector(xRot, yRot);
    }

    public static Vec3 viewVector(float xRot, float yRot) {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = Mth.m_14089_(yaw);
        float sinYaw = Mth.m_14031_(yaw);
        float cosPitch = Mth.m_14089_(pitch);
        float sinPitch = Mth.m_14031_(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** lookAt: turns so that the eyes (or feet) face the point. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : m_20182_();
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.m_146926_(wrapDegrees((float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)))));
        this.m_146922_(wrapDegrees((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F));
        this.m_5616_(yRot);
    }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    // ---------------------------------------------------------------- motion

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement */
    public void m_20334_(double dx, double dy, double dz) {
        this.deltaMovement = new Vec3(dx, dy, dz);
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public boolean onGround() {
        return onGround;
    }

    /**
     * Moves by the vector, stopped by the collision boxes of blocks (each non-empty collision shape
     * counts as a full cube). Walks up steps of maxUpStep when on the ground, tracks fall distance.
     */
    public void move(Vec3 motion) {
        double half = dimensions.width / 2.0;
        double[] box = {x - half, y, z - half, x + half, y + dimensions.height, z + half};
        double dx = motion.f_82479_;
        double dy = motion.f_82480_;
        double dz = motion.f_82481_;
        double[] moved = collide(box, dx, dy, dz);
        boolean blockedX = moved[0] != dx;
        boolean blockedZ = moved[2] != dz;
        boolean landed = dy < 0 && moved[1] != dy;
        if ((blockedX || blockedZ) && (onGround || landed) && maxUpStep > 0) {
            // Try the same move lifted by a step, then settle back down onto the step.
            double[] lifted = collide(box, 0, maxUpStep, 0);
            double[] stepBox = offset(box, 0, lifted[1], 0);
            double[] across = collide(stepBox, dx, 0, dz);
            double[] afterAcross = offset(stepBox, across[0], 0, across[2]);
            double[] down = collide(afterAcross, 0, -lifted[1] + Math.min(0, dy), 0);
            double stepDist = across[0] * across[0] + across[2] * across[2];
            if (stepDist > moved[0] * moved[0] + moved[2] * moved[2] + EPS) {
                moved = new double[]{across[0], lifted[1] + down[1], across[2]};
            }
        }
        boolean nowOnGround = dy < 0 && moved[1] != dy;
        this.setPosRaw(x + moved[0], y + moved[1], z + moved[2]);
        this.onGround = nowOnGround;
        BlockPos below = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y - 0.2), Mth.m_14107_(z));
        this.m_7840_(moved[1], nowOnGround, level.m_8055_(below), below);
        // A step sound for every block walked on the ground.
        float before = walkDist;
        this.walkDist += (float) Math.sqrt(moved[0] * moved[0] + moved[2] * moved[2]);
        if (nowOnGround && (int) walkDist != (int) before && !silent) {
            this.m_7355_(below, level.m_8055_(below));
        }
        if (moved[0] != dx || moved[2] != dz || moved[1] != dy) {
            this.deltaMovement = new Vec3(moved[0] != dx ? 0 : deltaMovement.f_82479_,
                    moved[1] != dy ? 0 : deltaMovement.f_82480_,
                    moved[2] != dz ? 0 : deltaMovement.f_82481_);
        }
    }

    private static double[] offset(double[] box, double dx, double dy, double dz) {
        return new double[]{box[0] + dx, box[1] + dy, box[2] + dz, box[3] + dx, box[4] + dy, box[5] + dz};
    }

    /** Clips the move axis by axis (Y, then X, then Z) against solid blocks. */
    private double[] collide(double[] box, double dx, double dy, double dz) {
        double[] b = box.clone();
        dy = clipAxis(b, 1, dy);
        b = offset(b, 0, dy, 0);
        dx = clipAxis(b, 0, dx);
        b = offset(b, dx, 0, 0);
        dz = clipAxis(b, 2, dz);
        return new double[]{dx, dy, dz};
    }

    private double clipAxis(double[] b, int axis, double amount) {
        if (amount == 0) {
            return 0;
        }
        int a1 = (axis + 1) % 3;
        int a2 = (axis + 2) % 3;
        int lo1 = Mth.m_14107_(b[a1] + EPS);
        int hi1 = Mth.m_14107_(b[a1 + 3] - EPS);
        int lo2 = Mth.m_14107_(b[a2] + EPS);
        int hi2 = Mth.m_14107_(b[a2 + 3] - EPS);
        if (amount > 0) {
            int start = Mth.m_14107_(b[axis + 3] - EPS) + 1;
            int end = Mth.m_14107_(b[axis + 3] + amount);
            for (int c = start; c <= end; c++) {
                if (anySolid(axis, c, a1, lo1, hi1, a2, lo2, hi2)) {
                    return Math.max(0, Math.min(amount, c - b[axis + 3]));
                }
            }
        } else {
            int start = Mth.m_14107_(b[axis] + EPS) - 1;
            int end = Mth.m_14107_(b[axis] + amount);
            for (int c = start; c >= end; c--) {
                if (anySolid(axis, c, a1, lo1, hi1, a2, lo2, hi2)) {
                    return Math.min(0, Math.max(amount, (c + 1) - b[axis]));
                }
            }
        }
        return amount;
    }

    private boolean anySolid(int axis, int c, int a1, int lo1, int hi1, int a2, int lo2, int hi2) {
        int[] p = new int[3];
        p[axis] = c;
        for (int i = lo1; i <= hi1; i++) {
            for (int j = lo2; j <= hi2; j++) {
                p[a1] = i;
                p[a2] = j;
                if (isSolidAt(new BlockPos(p[0], p[1], p[2]))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A block with a non-empty collision shape stops movement. */
    public boolean isSolidAt(BlockPos pos) {
        return solidAt(level, pos);
    }

    private static boolean solidAt(Level level, BlockPos pos) {
        return !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    /** The first block with a non-empty collision shape (taken as a full cube) along from→to, or null (the game's Level.clip with collider shapes). */
    @Nullable
    public static BlockHitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        int x = Mth.m_14107_(from.f_82479_);
        int y = Mth.m_14107_(from.f_82480_);
        int z = Mth.m_14107_(from.f_82481_);
        int endX = Mth.m_14107_(to.f_82479_);
        int endY = Mth.m_14107_(to.f_82480_);
        int endZ = Mth.m_14107_(to.f_82481_);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        int stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : (stepX > 0 ? (x + 1 - from.f_82479_) : (from.f_82479_ - x)) * tDeltaX;
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : (stepY > 0 ? (y + 1 - from.f_82480_) : (from.f_82480_ - y)) * tDeltaY;
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : (stepZ > 0 ? (z + 1 - from.f_82481_) : (from.f_82481_ - z)) * tDeltaZ;
        // A start inside a solid block counts as a hit on the face the ray leaves through.
        BlockPos start = new BlockPos(x, y, z);
        if (solidAt(level, start)) {
            return new BlockHitResult(from, Direction.UP, start, true);
        }
        int guard = 0;
        while ((x != endX || y != endY || z != endZ) && guard++ < 4096) {
            double t;
            Direction face;
            if (tMaxX < tMaxY && tMaxX < tMaxZ) {
                x += stepX;
                t = tMaxX;
                tMaxX += tDeltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tMaxY < tMaxZ) {
                y += stepY;
                t = tMaxY;
                tMaxY += tDeltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                z += stepZ;
                t = tMaxZ;
                tMaxZ += tDeltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            if (t > 1.0) {
                break;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (solidAt(level, pos)) {
                return new BlockHitResult(new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t), face, pos, false);
            }
        }
        return null;
    }

    /** playStepSound: sounds do nothing in the stand-in; mobs override it. */
    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    /** checkFallDamage: counts the fall and deals it on landing. */
    protected void m_7840_(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (fallDistance > 0.0F) {
                this.m_142535_(fallDistance, 1.0F, this.m_269291_().fall());
            }
            this.fallDistance = 0.0F;
        } else if (dy < 0.0) {
            this.fallDistance -= (float) dy;
        }
    }

    /** causeFallDamage: plain entities take none. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    /** isPushedByFluid */
    public boolean m_6063_() {
        return true;
    }

    /** canChangeDimensions */
    public boolean m_6072_() {
        return true;
    }

    // ---------------------------------------------------------------- distances

    /** distanceToSqr(Vec3) */
    public double m_20238_(Vec3 pos) {
        double dx = x - pos.f_82479_;
        double dy = y - pos.f_82480_;
        double dz = z - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceTo(Entity) */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr(Entity) */
    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    // ---------------------------------------------------------------- damage

    /** damageSources: the level's factory. */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** isInvulnerableTo: removed entities, and fire for fire-immune types. */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || (type.fireImmune() && source.m_269533_(DamageTypeTags.f_268745_));
    }

    /** hurt: a plain entity only notes the hit. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source)) {
            return false;
        }
        this.f_19864_ = true;
        return false;
    }

    /** Whether other entities push this one when they overlap. */
    public boolean isPushable() {
        return false;
    }

    /** Adds to the motion (pushes, knockback). */
    public void push(double dx, double dy, double dz) {
        this.deltaMovement = deltaMovement.m_82520_(dx, dy, dz);
        this.f_19812_ = true;
    }

    /** Whether rays (projectiles, clicks) can hit this entity. */
    public boolean isPickable() {
        return false;
    }

    /** interact: the use button on this entity; nothing happens unless a subclass answers. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** handleEntityEvent */
    public void m_7822_(byte id) {
    }

    // ---------------------------------------------------------------- removal

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** discard */
    public void m_146870_() {
        this.m_142687_(RemovalReason.DISCARDED);
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        this.m_142467_(reason);
    }

    /** setRemoved: tracking ends and Forge invalidates the capabilities. */
    public void m_142467_(RemovalReason reason) {
        if (removalReason == null) {
            this.removalReason = reason;
        }
        for (ServerPlayer player : new ArrayList<>(seenBy)) {
            this.m_6452_(player);
        }
        seenBy.clear();
        this.invalidateCaps();
    }

    /** Forge: brings a removed entity back and revives its capabilities. */
    public void revive() {
        this.removalReason = null;
        this.reviveCaps();
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        CHANGED_DIMENSION
    }

    // ---------------------------------------------------------------- names, sounds, items

    /** getDisplayName: the custom name, else the type's translated name. */
    public Component m_5446_() {
        return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
    }

    /** setCustomName */
    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    /** hasCustomName */
    public boolean m_8077_() {
        return customName != null;
    }

    /** setSilent */
    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    /** playSound: sounds do nothing in the stand-in. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    /** sendSystemMessage: only players receive messages. */
    public void m_213846_(Component message) {
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** spawnAtLocation: drops the stack as an item entity at the feet (server only). */
    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    /** Forge: data that survives with the entity (players keep it in PlayerPersisted across death). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---------------------------------------------------------------- save

    // The stand-in saves no entities; these are the hooks subclasses fill in.

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_5446_().getString() + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}

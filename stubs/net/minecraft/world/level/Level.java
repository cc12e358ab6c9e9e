// Stand-in for Minecraft's net.minecraft.world.level.Level (not the game's code): a dimension's blocks (chunk columns), block entities, entities, time, scheduled block ticks and block light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public final RandomSource f_46441_;
    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    protected final DimensionType dimensionType;
    protected final Map<Long, ChunkAccess> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected float rainLevel;
    private DamageSources damageSources;
    // Pending scheduled block ticks, earliest first (ties in scheduling order).
    private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
    private long tickOrder;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean isClientSide, long seed) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = isClientSide;
        // The random is seeded from the world seed and the dimension key, so runs repeat, whereas
        // Minecraft's Level makes its random with no seed.
        this.f_46441_ = RandomSource.m_216335_(seed ^ dimension.toString().hashCode());
    }

    // ---- identity, time ------------------------------------------------------------------

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public float m_46722_(float partialTick) {
        // The partial tick is ignored, while Minecraft blends the previous and current rain levels
        // by it.
        return rainLevel;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources(this);
        return damageSources;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.BUILT_IN;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        // The position is ignored and a new no-argument DifficultyInstance comes back, whereas
        // Minecraft works it out from difficulty, day time, moon phase and the chunk's inhabited
        // time.
        return new DifficultyInstance();
    }

    public DimensionType dimensionType() {
        return dimensionType;
    }

    // ---- chunks and blocks ---------------------------------------------------------------

    @Override
    public int m_141937_() {
        return dimensionType.minY();
    }

    @Override
    public int m_151558_() {
        return dimensionType.minY() + dimensionType.height();
    }

    /** The chunk at chunk coordinates, brought to at least {@code status}. Plain levels hold empty chunks. */
    protected ChunkAccess chunkAt(int chunkX, int chunkZ, ChunkStatus status) {
        // The status is not read and a missing chunk is made empty, while Minecraft generates the
        // chunk up to that status.
        return chunks.computeIfAbsent(ChunkPos.asLong(chunkX, chunkZ),
                key -> new ChunkAccess(new ChunkPos(chunkX, chunkZ), m_141937_(), dimensionType.height()));
    }

    /** The chunk a plain block read or write goes to. */
    protected ChunkAccess chunkForBlocks(int chunkX, int chunkZ) {
        return chunkAt(chunkX, chunkZ, ChunkStatus.f_62326_);
    }

    @Override
    public ChunkAccess m_46819_(int chunkX, int chunkZ, ChunkStatus status) {
        return chunkAt(chunkX, chunkZ, status);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Above or below the build height this returns f_50016_'s default state, while Minecraft's
        // Level returns void air.
        if (isOutsideBuildHeight(pos.m_123342_())) return Blocks.f_50016_.m_49966_();
        return chunkForBlocks(pos.m_123341_() >> 4, pos.m_123343_() >> 4).getBlockState(pos);
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        if (isOutsideBuildHeight(pos.m_123342_())) return null;
        return chunkForBlocks(pos.m_123341_() >> 4, pos.m_123343_() >> 4).getBlockEntity(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are not read, and no neighbour updates, shape updates or client sync follow,
        // unlike Minecraft, where the flags choose them.
        if (isOutsideBuildHeight(pos.m_123342_())) return false;
        ChunkAccess chunk = chunkForBlocks(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockState old = chunk.setBlockState(pos.m_123341_() & 15, pos.m_123342_(), pos.m_123343_() & 15, state);
        if (old == state) return false;
        BlockPos at = pos.m_7949_();
        Block newBlock = state.m_60734_();
        BlockEntity existing = chunk.getBlockEntity(at);
        if (existing != null && (old.m_60734_() != newBlock || !(newBlock instanceof EntityBlock))) {
            if (existing instanceof RandomizableContainerBlockEntity container && !f_46443_) {
                dropContents(at, container);
            }
            existing.setRemoved();
            chunk.removeBlockEntity(at);
            existing = null;
        }
        if (newBlock instanceof EntityBlock entityBlock) {
            if (existing == null) {
                BlockEntity made = entityBlock.m_142194_(at, state);
                if (made != null) {
                    made.setLevel(this);
                    chunk.setBlockEntity(made);
                }
            } else {
                existing.setBlockState(state);
            }
        }
        return true;
    }

    /** A container whose block is replaced drops what it holds (its loot, if it was never opened). */
    private void dropContents(BlockPos pos, RandomizableContainerBlockEntity container) {
        container.unpackLootTable(null);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                container.m_6836_(i, ItemStack.f_41583_);
                ItemEntity item = new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
                item.m_32060_();
                m_7967_(item);
            }
        }
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return chunkForBlocks(x >> 4, z >> 4).getHeight(type, x, z);
    }

    // ---- light ---------------------------------------------------------------------------

    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? light(pos, true) : light(pos, false);
    }

    /**
     * Light at a position: the best over nearby sources of (source level - path cost), where
     * entering a cell costs max(1, its opacity) and opacity 15 stops light. Block light comes from
     * emitting blocks; sky light from cells at or above the column's surface (level 15). Computed
     * on demand from the current blocks, by a search outwards from the position at most 15 deep.
     */
    protected int light(BlockPos target, boolean sky) {
        BlockState here = m_8055_(target);
        int best = sky ? (openToSky(target) ? 15 : 0) : here.getLightEmission();
        int ownCost = Math.max(1, here.m_60739_(this, target));
        if (ownCost >= 15 || best >= 15) return best;
        Map<BlockPos, Integer> dist = new HashMap<>();
        PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
        dist.put(target, ownCost);
        queue.add(new long[]{ownCost, target.m_121878_()});
        while (!queue.isEmpty()) {
            long[] top = queue.poll();
            int d = (int) top[0];
            BlockPos cell = BlockPos.m_122022_(top[1]);
            if (dist.getOrDefault(cell, Integer.MAX_VALUE) < d) continue;
            if (d >= 15 || 15 - d <= best) break;
            for (Direction direction : Direction.values()) {
                BlockPos next = cell.m_121945_(direction);
                if (isOutsideBuildHeight(next.m_123342_())) continue;
                BlockState state = m_8055_(next);
                // Light leaving a source costs nothing for the source's own cell.
                int source = sky ? (openToSky(next) ? 15 : 0) : state.getLightEmission();
                if (source > 0) best = Math.max(best, source - d);
                int cost = Math.max(1, state.m_60739_(this, next));
                if (cost >= 15) continue;
                int nd = d + cost;
                if (nd < 15 && nd < dist.getOrDefault(next, Integer.MAX_VALUE)) {
                    dist.put(next, nd);
                    queue.add(new long[]{nd, next.m_121878_()});
                }
            }
        }
        return Math.max(0, best);
    }

    private boolean openToSky(BlockPos pos) {
        // Full sky light starts only at or above the column's WORLD_SURFACE_WG height and then
        // fades with each step, while Minecraft carries level 15 straight down through blocks that
        // let light through.
        return pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE_WG, pos.m_123341_(), pos.m_123343_());
    }

    /** True when nothing above the position in its column holds back light. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        int top = m_151558_();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = pos.m_123342_() + 1; y < top; y++) {
            cursor.m_122178_(pos.m_123341_(), y, pos.m_123343_());
            if (m_8055_(cursor).m_60739_(this, cursor) > 0) return false;
        }
        return true;
    }

    // ---- scheduled block ticks -----------------------------------------------------------

    public void m_186460_(BlockPos pos, Block block, int delay) {
        // Scheduling the same block at the same position twice queues two ticks here, while
        // Minecraft keeps one pending tick per position and block.
        scheduledTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay, tickOrder++));
    }

    /** Runs every scheduled block tick that is due, if the block is still there. */
    protected void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        while (!scheduledTicks.isEmpty() && scheduledTicks.peek().time() <= gameTime) {
            due.add(scheduledTicks.poll());
        }
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block()) && this instanceof net.minecraft.server.level.ServerLevel server) {
                tick.block().m_213897_(state, server, tick.pos(), f_46441_);
            }
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long time, long order) implements Comparable<ScheduledTick> {
        @Override
        public int compareTo(ScheduledTick other) {
            int byTime = Long.compare(time, other.time);
            return byTime != 0 ? byTime : Long.compare(order, other.order);
        }
    }

    // ---- entities ------------------------------------------------------------------------

    @Override
    public boolean m_7967_(Entity entity) {
        // This always returns true, and a different entity with an existing UUID is still added,
        // while Minecraft's ServerLevel refuses it and returns false.
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    /** Every entity the level holds, as a list of its own (what the server sends the client). */
    public List<Entity> entities() {
        return new ArrayList<>(entities);
    }

    /** Takes an entity out of this level's list at once (no removal flag; used when it changes level). */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Nullable
    public Entity m_6815_(int id) {
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) return entity;
        }
        return null;
    }

    @Nullable
    public Entity getEntityByUuid(UUID id) {
        for (Entity entity : entities) {
            if (id.equals(entity.m_20148_())) return entity;
        }
        return null;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : new ArrayList<>(entities)) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) players.add(player);
        }
        return players;
    }

    /** Ticks the stored entities once, then drops removed ones and ones now in another level. */
    protected void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_() || entity.m_9236_() != this) continue;
            entity.m_8119_();
        }
        Iterator<Entity> it = entities.iterator();
        while (it.hasNext()) {
            Entity entity = it.next();
            if (entity.m_213877_() || entity.m_9236_() != this) it.remove();
        }
    }

    public void m_7605_(Entity entity, byte event) {
        // One process plays both sides, so the client's handling runs right here.
        entity.m_7822_(event);
    }

    // ---- sounds and particles do nothing here ---------------------------------------------

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6269_(@Nullable Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}

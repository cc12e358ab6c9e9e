// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (not the game's code): a server-side level with generated chunks, structures, saved data, players and a tick (block ticks, then entities).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.DimensionDataStorage;

import com.mojang.datafixers.util.Pair;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type,
                       ChunkGenerator generator, long seed) {
        super(dimension, type, false, seed);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this, generator);
        this.structureManager = new StructureManager(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // ---- chunks: generated on demand; while decorating, reads and writes see neighbours' terrain only

    @Override
    protected ChunkAccess chunkAt(int chunkX, int chunkZ, ChunkStatus status) {
        return chunkSource.getChunk(chunkX, chunkZ, status);
    }

    @Override
    protected ChunkAccess chunkForBlocks(int chunkX, int chunkZ) {
        return chunkSource.getChunk(chunkX, chunkZ, chunkSource.isGenerating() ? ChunkStatus.TERRAIN : ChunkStatus.f_62326_);
    }

    public boolean m_46749_(BlockPos pos) {
        return chunkSource.getChunkIfFull(pos.m_123341_() >> 4, pos.m_123343_() >> 4) != null;
    }

    /** The spawn point: the surface of column (0, 0). */
    public BlockPos m_220360_() {
        // The spawn here is always the surface of column (0, 0), while the game reads the shared
        // spawn from the level's saved data.
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
    }

    /** The nearest start of a structure in the tag, searching {@code radius} placement cells around the position. */
    @Nullable
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos pos, int radius, boolean skipKnown) {
        // Unlike the game's ServerLevel, the search is not first skipped when structure generation
        // is off in the world options.
        Registry<Structure> registry = m_9598_().m_175515_(Registries.f_256944_);
        List<Holder<Structure>> holders = new ArrayList<>();
        for (ResourceLocation id : registry.keySet()) {
            if (TagLoader.contains(tag, id)) {
                registry.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id)).ifPresent(holders::add);
            }
        }
        if (holders.isEmpty()) return null;
        @SuppressWarnings("unchecked")
        HolderSet<Structure> set = HolderSet.m_205809_(holders.toArray(new Holder[0]));
        Pair<BlockPos, Holder<Structure>> found = chunkSource.m_8481_().m_223037_(this, set, pos, radius, skipKnown);
        return found == null ? null : found.getFirst();
    }

    // ---- entities and players ------------------------------------------------------------

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    @Override
    public List<ServerPlayer> players() {
        return m_6907_();
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        return getEntityByUuid(id);
    }

    /** Particles are not shown here; returns how many players were near enough (32 blocks) to be sent them. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        int sent = 0;
        for (ServerPlayer player : m_6907_()) {
            double ddx = player.m_20185_() - x;
            double ddy = player.m_20186_() - y;
            double ddz = player.m_20189_() - z;
            if (ddx * ddx + ddy * ddy + ddz * ddz < 32.0 * 32.0) sent++;
        }
        return sent;
    }

    // ---- tick ----------------------------------------------------------------------------

    /** One server tick of this level: time, due block ticks, then every entity. */
    public void tick() {
        gameTime++;
        // The day time advances every tick here, while the game advances it only when the
        // doDaylightCycle game rule is on.
        dayTime++;
        runScheduledTicks();
        // The game's level tick also runs weather, random block ticks, raids and chunk ticking,
        // and this stub does none of them.
        tickEntities();
    }

    @Override
    public String toString() {
        return "ServerLevel[" + m_46472_().m_135782_() + "]";
    }
}

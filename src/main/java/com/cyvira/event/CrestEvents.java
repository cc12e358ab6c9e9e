/*
 * Spawns Flint and the crest child Pebble in the Icy Depths and starts Flint's departure when his
 * gift is picked up. A once-per-second server tick first offers every player in that dimension to
 * placeFlintIfNear. Then, until CrestWorldData reports Pebble, it resolves the crest under each
 * player with crestAt and passes it to tryPlacePebble. CrestWorldData is the shared state: each
 * spawn checks its flag first and records itself right after the entity is added. flintHomeNear
 * and tryPlacePebble both read the crest's first structure piece and place entities relative to
 * its hearth landmark.
 */
package com.cyvira.event;

import com.cyvira.entity.CrestRole;
import com.cyvira.entity.CrestVillagerEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModDimensions;
import com.cyvira.world.CrestWorldData;
import com.cyvira.world.structure.CrestPiece;
import com.cyvira.world.structure.CrestPlan;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * События гнёзд в Ледяных Глубинах: появление Флинта у его дома,
 * появление Гальки в гнезде у точки прибытия и уход Флинта после подбора подарка.
 */
@Mod.EventBusSubscriber(modid = "cyvira")
public final class CrestEvents {
    private CrestEvents() {}

    /**
     * Tag of structures searched for the nearest crest, both from a given position and from
     * ARRIVAL.
     */
    private static final TagKey<Structure> CRESTS = TagKey.m_203882_(Registries.f_256944_,
            new ResourceLocation("cyvira", "crests"));
    /** Точка прибытия; от неё ищется ближайшее гнездо для Гальки. */
    public static final BlockPos ARRIVAL = new BlockPos(0, 64, 0);

    /**
     * Ищет ближайшее гнездо и возвращает место Флинта в трёх блоках от очага.
     */
    @Nullable
    public static BlockPos flintHomeNear(ServerLevel level, BlockPos from) {
        // Nearest structure in the crests tag within a search radius of 100 around from; when none
        // is found the whole method returns null.
        BlockPos found = level.m_215011_(CRESTS, from, 100, false);
        if (found == null) return null;
        Structure crest = level.m_9598_().m_175515_(Registries.f_256944_)
                .m_7745_(new ResourceLocation("cyvira", "crest"));
        var chunk = new ChunkPos(found);
        // The structure start is read from the chunk of the found position, fetching that chunk at
        // the given status so its starts are available.
        StructureStart start = level.m_215010_()
                .m_220512_(SectionPos.m_123196_(chunk, 0), crest,
                        level.m_46819_(chunk.f_45578_, chunk.f_45579_, ChunkStatus.f_62315_));
        // Returns null unless the start is valid, has pieces and its first piece is a CrestPiece;
        // only that first piece is used.
        if (start == null || !start.m_73603_() || start.m_73602_().isEmpty()
                || !(start.m_73602_().get(0) instanceof CrestPiece crestPiece)) return null;
        // The first hearth landmark in plan coordinates; Flint's home is three blocks back along z
        // at plan height 0, so a hearth at (5, 2, 8) becomes plan (5, 0, 5) before conversion to
        // world space.
        int[] hearth = crestPiece.plan().landmarks.get("hearth").get(0);
        return crestPiece.world(hearth[0], 0, hearth[2] - 3);
    }

    /**
     * Раз в секунду ставит Флинта рядом с игроками и, пока Галька не появилась,
     * пробует поставить её в гнезде, где стоит игрок.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Runs on one tick in twenty, those leaving remainder 7, so it never shares a tick with
        // FlintSpawner's check at remainder 0.
        if (event.getServer().m_129921_() % 20 != 7) return;
        ServerLevel level = event.getServer().m_129880_(ModDimensions.ICY_DEPTHS);
        if (level == null) return;
        // Flint placement is tried for every player before the pebble check, so it keeps running
        // after Pebble exists; placeFlintIfNear returns early once Flint is placed.
        for (ServerPlayer player : level.m_6907_()) placeFlintIfNear(level, player.m_20183_());
        CrestWorldData data = CrestWorldData.get(level);
        // Once Pebble is recorded, the per-player structure lookups below are skipped.
        if (data.pebblePlaced()) return;
        for (ServerPlayer player : level.m_6907_()) {
            CrestPiece crest = crestAt(level, player.m_20183_());
            if (crest != null) tryPlacePebble(level, crest);
        }
    }

    /** Ставит Флинта у его дома, если игрок в пределах 64 блоков и чанк загружен. */
    public static boolean placeFlintIfNear(ServerLevel level, BlockPos who) {
        CrestWorldData data = CrestWorldData.get(level);
        BlockPos home = data.flintHome();
        // Nothing happens until a home is stored, and nothing after Flint has been placed.
        if (home == null || data.flintPlaced()) return false;
        // Compares squared distance with 4096: a player 50 blocks away gives 2500 and passes, one
        // 70 blocks away gives 4900 and fails.
        if (home.m_123331_(who) > 64 * 64 || !level.m_46749_(home)) return false;
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (flint == null) return false;
        flint.settleAt(home);
        flint.m_7678_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0f, 0f);
        level.m_7967_(flint);
        // Set right after adding Flint so the next second's tick does not spawn another.
        data.markFlintPlaced();
        return true;
    }

    /** Подбор подарка Флинта запускает его уход. */
    @SubscribeEvent
    public static void onPickup(EntityItemPickupEvent event) {
        ItemEntity item = event.getItem();
        if (!(item.m_9236_() instanceof ServerLevel level)) return;
        // Only items whose persistent data holds a UUID under this key count as Flint's gift;
        // other pickups are ignored.
        if (!item.getPersistentData().m_128403_("cyvira:flints_gift")) return;
        UUID id = item.getPersistentData().m_128342_("cyvira:flints_gift");
        // The UUID names the Flint who gave the gift; if that entity is not loaded in this level
        // or is not a FlintEntity, the pickup changes nothing.
        if (level.m_8791_(id) instanceof FlintEntity flint) flint.beginDeparture(event.getEntity());
    }

    /**
     * Returns the CrestPiece of the crest structure covering pos, or null when the structure is
     * not registered, pos lies outside any valid crest, or the first piece is of another type.
     */
    @Nullable
    public static CrestPiece crestAt(ServerLevel level, BlockPos pos) {
        Structure crest = level.m_9598_().m_175515_(Registries.f_256944_)
                .m_7745_(new ResourceLocation("cyvira", "crest"));
        if (crest == null) return null;
        StructureStart start = level.m_215010_().m_220494_(pos, crest);
        if (start == null || !start.m_73603_() || start.m_73602_().isEmpty()) return null;
        return start.m_73602_().get(0) instanceof CrestPiece piece ? piece : null;
    }

    public static boolean tryPlacePebble(ServerLevel level, CrestPiece crest) {
        CrestWorldData data = CrestWorldData.get(level);
        // Pebble is placed at most once per world, and this flag is the record of it.
        if (data.pebblePlaced()) return false;
        // Галька живёт только в гнезде, ближайшем к точке прибытия.
        BlockPos nearArrival = level.m_215011_(CRESTS, ARRIVAL, 100, false);
        // The crest qualifies only when its origin lies in the same chunk as the crest nearest
        // ARRIVAL; a nearest crest at (40, 64, -20) is chunk (2, -2), and an origin at (35, 60,
        // -30) is also chunk (2, -2), so it matches.
        if (nearArrival == null || !new ChunkPos(nearArrival).equals(new ChunkPos(crest.origin()))) return false;
        CrestPlan plan = crest.plan();
        int[] hearth = plan.landmarks.get("hearth").get(0);
        // Pebble's post is one block back along x and three blocks forward along z from the
        // hearth, on the side opposite Flint's home.
        BlockPos post = crest.world(hearth[0] - 1, 0, hearth[2] + 3);
        CrestVillagerEntity pebble = ModEntities.CREST_VILLAGER.get().m_20615_(level);
        if (pebble == null) return false;
        // Pebble is set up in the CHILD role and receives the crest origin packed into a long and
        // the post.
        pebble.setup(CrestRole.CHILD, 0, crest.origin().m_121878_(), post, null,
                "\u0413\u0430\u043b\u044c\u043a\u0430");
        pebble.m_7678_(post.m_123341_() + 0.5, post.m_123342_(), post.m_123343_() + 0.5, 0f, 0f);
        level.m_7967_(pebble);
        // Recorded only after the entity is added, so a failed creation leaves later ticks free to
        // try again.
        data.placePebble(crest.origin().m_121878_());
        return true;
    }
}

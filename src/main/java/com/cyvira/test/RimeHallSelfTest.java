package com.cyvira.test;

import com.mojang.datafixers.util.Pair;
import com.cyvira.block.RimeSealBlock;
import com.cyvira.block.RimeThroneBlock;
import com.cyvira.block.RimeVaultBlock;
import com.cyvira.entity.AuroraWispEntity;
import com.cyvira.entity.EclipseScytheEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.FloeSovereignEntity.MawState;
import com.cyvira.entity.FloeSovereignEntity.State;
import com.cyvira.entity.FrostShardEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;
import com.cyvira.world.HallSpawnGuard;
import com.cyvira.world.structure.RimeHallPiece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * Самопроверка Чертога Инея: сначала по плану лестницы, без мира,
 * затем по Чертогу, построенному в мире: страж спавна, двери, трон и сундуки,
 * проводы Кремня до трона и бой с Владыкой в арене.
 */
public final class RimeHallSelfTest {
    private static final ResourceKey<Structure> RIME_HALL = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("cyvira", "rime_hall"));

    /** The arena door and the reliquary door are each a 5 x 4 opening, X -2..2 over four rows. */
    private static final int DOOR_BLOCKS = 20;
    /** Local Y of the arena floor (the first air row) and of the reliquary floor, Z of both doors. */
    private static final int ARENA_FLOOR = -31;
    private static final int RELIQUARY_FLOOR = -19;
    private static final int DOOR_Z = 26;

    /** The six chests RimeHallPiece lays, with the loot table each is given. */
    private record Chest(int x, int y, int z, String loot) {}

    private static final List<Chest> CHESTS = List.of(
            new Chest(-10, -9, 11, "cyvira:chests/rime_gallery"),
            new Chest(10, -9, 11, "cyvira:chests/rime_gallery"),
            new Chest(-10, -9, 21, "cyvira:chests/rime_gallery"),
            new Chest(-8, RELIQUARY_FLOOR, 31, "cyvira:chests/rime_reliquary"),
            new Chest(8, RELIQUARY_FLOOR, 31, "cyvira:chests/rime_reliquary"),
            new Chest(0, RELIQUARY_FLOOR, 47, "cyvira:chests/rime_armoury"));

    private static final double DUMMY_HEALTH = 1000.0;

    private RimeHallSelfTest() {}

    public record Found(BlockPos start, RimeHallPiece hall, BoundingBox box) {}

    public static List<BossFightSelfTest.Check> run(MinecraftServer server) {
        List<BossFightSelfTest.Check> checks = new ArrayList<>();
        ServerLevel level = server.m_129880_(ModDimensions.ICY_DEPTHS);
        // Without the dimension nothing else can run, so a single failing check is returned.
        if (level == null) {
            checks.add(new BossFightSelfTest.Check(false, "измерение загружено", "нет icy_depths"));
            return checks;
        }
        long t0 = System.currentTimeMillis();
        plan(checks);
        Found found = find(level);
        long t1 = System.currentTimeMillis();
        checks.add(new BossFightSelfTest.Check(found != null, "Чертог найден и построен",
                found == null ? "нет в радиусе 100 чанков от (0, 0)" : "у " + found.start().m_123344_()
                        + ", поворот " + found.hall().rotationForTest()));
        // With no hall, the world checks are skipped.
        if (found == null) return checks;
        RimeHallPiece hall = found.hall();
        rotation(checks, hall);
        guard(checks, level, found);
        blocks(checks, level, hall);
        long t2 = System.currentTimeMillis();

        // The escort opens the arena door and the fight dissolves the vaults, so both doors and
        // the throne are saved first and put back at the end, leaving the hall as it was built.
        Map<BlockPos, BlockState> saved = new HashMap<>();
        for (int lx = -2; lx <= 2; lx++)
            for (int h = 0; h <= 3; h++) {
                BlockPos seal = hall.worldForTest(lx, ARENA_FLOOR + h, DOOR_Z);
                BlockPos vault = hall.worldForTest(lx, RELIQUARY_FLOOR + h, DOOR_Z);
                saved.put(seal, level.m_8055_(seal));
                saved.put(vault, level.m_8055_(vault));
            }
        BlockPos throne = hall.worldForTest(0, ARENA_FLOOR + 1, 46);
        saved.put(throne, level.m_8055_(throne));
        FakePlayer witness = FakePlayerFactory.getMinecraft(level);
        try {
            escort(checks, level, hall, witness);
            long t3 = System.currentTimeMillis();
            arena(checks, level, found, witness);
            long t4 = System.currentTimeMillis();
            System.out.println("  [время] поиск и генерация " + (t1 - t0) + " мс, блоки " + (t2 - t1)
                    + " мс, проводы " + (t3 - t2) + " мс, бой " + (t4 - t3) + " мс");
        } finally {
            witness.m_146870_();
            clearEntities(level, found.box());
            restore(level, saved);
        }
        return checks;
    }

    // --- по самому плану ---------------------------------------------------

    private static void plan(List<BossFightSelfTest.Check> checks) {
        BlockPos first = RimeHallPiece.treadLocal(0);
        BlockPos last = RimeHallPiece.treadLocal(RimeHallPiece.SPIRAL_STEPS);
        checks.add(new BossFightSelfTest.Check(first.m_123342_() == -9 && last.m_123342_() == ARENA_FLOOR,
                "план: ступень 0 на полу галереи (-9), ступень 22 на полу арены (-31)",
                "y " + first.m_123342_() + " и " + last.m_123342_()));
        // Each tread must be one block below the last and at most two blocks aside in either
        // axis. Two apart, the 3x3 pads still share a row, so there is no gap to fall through.
        int worstStride = 0, badDrops = 0;
        for (int k = 1; k <= RimeHallPiece.SPIRAL_STEPS; k++) {
            BlockPos a = RimeHallPiece.treadLocal(k - 1);
            BlockPos b = RimeHallPiece.treadLocal(k);
            worstStride = Math.max(worstStride, Math.max(Math.abs(a.m_123341_() - b.m_123341_()),
                    Math.abs(a.m_123343_() - b.m_123343_())));
            if (a.m_123342_() - b.m_123342_() != 1) badDrops++;
        }
        checks.add(new BossFightSelfTest.Check(worstStride <= 2 && badDrops == 0,
                "план: лестница без разрывов — вниз на блок, вбок не дальше двух",
                "шаг вбок до " + worstStride + ", неверных спусков " + badDrops));
    }

    // --- поиск -------------------------------------------------------------

    public static Found find(ServerLevel level) {
        Optional<Holder.Reference<Structure>> holder =
                level.m_9598_().m_175515_(Registries.f_256944_).m_203636_(RIME_HALL);
        if (holder.isEmpty()) return null;
        HolderSet.Direct direct = HolderSet.m_205809_(holder.get());
        // One search from the world origin; the structure set must place a hall within reach.
        Pair<BlockPos, Holder<Structure>> found = level.m_7726_().m_8481_().m_223037_(
                level, direct, new BlockPos(0, 80, 0), 100, false);
        if (found == null) return null;
        ChunkPos centre = new ChunkPos(found.getFirst());
        // As in CrestSelfTest: the start is read from the found chunk at section y 0, after that
        // chunk alone is loaded up to structure starts.
        StructureStart start = level.m_215010_().m_220512_(
                SectionPos.m_123196_(centre, 0), holder.get().m_203334_(),
                level.m_46819_(centre.f_45578_, centre.f_45579_, ChunkStatus.f_62315_));
        if (start == null || !start.m_73603_()) return null;
        RimeHallPiece hall = null;
        for (StructurePiece piece : start.m_73602_()) {
            if (piece instanceof RimeHallPiece h) { hall = h; break; }
        }
        if (hall == null) return null;
        BoundingBox box = start.m_73601_();
        // Every chunk under the box is made FULL, so each one has run the piece's postProcess.
        for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++)
            for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++)
                level.m_46819_(cx, cz, ChunkStatus.f_62326_);
        return new Found(found.getFirst(), hall, box);
    }

    // --- поворот и страж ---------------------------------------------------

    private static void rotation(List<BossFightSelfTest.Check> checks, RimeHallPiece hall) {
        BlockPos origin = hall.worldForTest(0, 0, 0);
        BlockPos south = hall.worldForTest(0, 0, 1);
        // Local +Z is south before rotation, so one step along it must be the rotated SOUTH.
        Direction forward = hall.rotationForTest().m_55954_(Direction.SOUTH);
        boolean axes = origin.equals(hall.origin())
                && south.m_123341_() - origin.m_123341_() == forward.m_122429_()
                && south.m_123343_() - origin.m_123343_() == forward.m_122431_()
                && south.m_123342_() == origin.m_123342_();
        int mismatched = 0;
        for (int k = 0; k <= RimeHallPiece.SPIRAL_STEPS; k++) {
            BlockPos l = RimeHallPiece.treadLocal(k);
            if (!hall.tread(k).equals(hall.worldForTest(l.m_123341_(), l.m_123342_(), l.m_123343_())))
                mismatched++;
        }
        checks.add(new BossFightSelfTest.Check(axes && mismatched == 0,
                "поворот: местная ось Z ведёт туда же, куда повёрнут юг, ступени на своих местах",
                "вперёд " + forward + ", ступеней не на месте " + mismatched));
    }

    private static void guard(List<BossFightSelfTest.Check> checks, ServerLevel level, Found found) {
        RimeHallPiece hall = found.hall();
        BlockPos arena = hall.worldForTest(0, ARENA_FLOOR, 38);
        BlockPos gallery = hall.worldForTest(0, -9, 12);
        // 64 blocks east and south of the box's far corner, at arena depth: well clear of this hall.
        BlockPos outside = new BlockPos(found.box().m_162399_() + 64, arena.m_123342_(),
                found.box().m_162401_() + 64);
        boolean inArena = HallSpawnGuard.insideHall(level, arena);
        boolean inGallery = HallSpawnGuard.insideHall(level, gallery);
        boolean out = HallSpawnGuard.insideHall(level, outside);
        checks.add(new BossFightSelfTest.Check(inArena && inGallery && !out,
                "страж: арена и галерея внутри Чертога, в стороне от него — нет",
                "арена " + inArena + ", галерея " + inGallery + ", снаружи " + out));
        boolean natural = HallSpawnGuard.refuses(level, arena, MobSpawnType.NATURAL);
        boolean event = HallSpawnGuard.refuses(level, arena, MobSpawnType.EVENT);
        // The Sovereign is summoned as an EVENT spawn, so refusing those would stop the fight.
        checks.add(new BossFightSelfTest.Check(natural && !event,
                "страж: в арене отказано только естественному спавну",
                "естественный " + (natural ? "отклонён" : "пропущен")
                        + ", событие " + (event ? "отклонено" : "пропущено")));
    }

    // --- блоки Чертога -----------------------------------------------------

    private static void blocks(List<BossFightSelfTest.Check> checks, ServerLevel level, RimeHallPiece hall) {
        // Трон на помосте, лицом к двери
        BlockState throne = level.m_8055_(hall.worldForTest(0, ARENA_FLOOR + 1, 46));
        Direction wanted = hall.rotationForTest().m_55954_(Direction.NORTH);
        boolean isThrone = throne.m_60713_(ModBlocks.RIME_THRONE.get());
        checks.add(new BossFightSelfTest.Check(isThrone && throne.m_61143_(RimeThroneBlock.FACING) == wanted,
                "трон на помосте, смотрит к двери арены",
                isThrone ? "смотрит " + throne.m_61143_(RimeThroneBlock.FACING) + ", нужно " + wanted
                        : "на месте трона " + throne.m_60734_()));

        // Дверь арены: печати закрыты, но не заперты боем
        int shut = 0, locked = 0;
        for (int lx = -2; lx <= 2; lx++)
            for (int h = 0; h <= 3; h++) {
                BlockState st = level.m_8055_(hall.worldForTest(lx, ARENA_FLOOR + h, DOOR_Z));
                if (!st.m_60713_(ModBlocks.RIME_SEAL.get())) continue;
                if (RimeSealBlock.canBeUnlocked(st)) shut++;
                if (RimeSealBlock.isCombatLocked(st)) locked++;
            }
        checks.add(new BossFightSelfTest.Check(shut == DOOR_BLOCKS && locked == 0,
                "дверь арены: 20 печатей, закрыты, кристалл их откроет",
                "закрытых " + shut + "/" + DOOR_BLOCKS + ", запертых боем " + locked));

        // Дверь реликвария: хранилища Владыки
        int standing = 0;
        for (int lx = -2; lx <= 2; lx++)
            for (int h = 0; h <= 3; h++)
                if (RimeVaultBlock.stillStanding(level, hall.worldForTest(lx, RELIQUARY_FLOOR + h, DOOR_Z)))
                    standing++;
        checks.add(new BossFightSelfTest.Check(standing == DOOR_BLOCKS,
                "дверь реликвария: 20 хранилищ Владыки", standing + "/" + DOOR_BLOCKS));

        // Сундуки с прописанной добычей
        int stocked = 0;
        StringBuilder wrong = new StringBuilder();
        for (Chest c : CHESTS) {
            BlockPos at = hall.worldForTest(c.x(), c.y(), c.z());
            BlockEntity be = level.m_7702_(at);
            // A LootTable key in the saved block entity data means the loot has not been rolled
            // yet; its value names the table.
            boolean ok = level.m_8055_(at).m_60713_(Blocks.f_50087_) && be != null
                    && be.m_187482_().m_128441_("LootTable")
                    && be.m_187482_().m_128461_("LootTable").equals(c.loot());
            if (ok) stocked++;
            else wrong.append(' ').append(c.x()).append('/').append(c.y()).append('/').append(c.z());
        }
        checks.add(new BossFightSelfTest.Check(stocked == CHESTS.size(),
                "сундуки: 3 в галерее, 2 в реликварии, 1 в оружейной, у каждого своя добыча",
                stocked + "/" + CHESTS.size() + (wrong.length() > 0 ? ", не так:" + wrong : "")));

        // Винтовая лестница в мире: опора под каждой ступенью
        // Only the support is checked. The feet cell of a tread may be solid, because the pad of
        // the tread above reaches down to that height; there the pad itself is the step.
        StringBuilder floorless = new StringBuilder();
        for (int k = 0; k <= RimeHallPiece.SPIRAL_STEPS; k++) {
            if (level.m_8055_(hall.tread(k).m_7495_()).m_60795_()) floorless.append(' ').append(k);
        }
        checks.add(new BossFightSelfTest.Check(floorless.length() == 0,
                "винтовая лестница: под каждой ступенью опора",
                "без опоры:" + (floorless.length() == 0 ? " нет" : floorless)));
    }

    // --- проводы Кремня ----------------------------------------------------

    private static void escort(List<BossFightSelfTest.Check> checks, ServerLevel level, RimeHallPiece hall,
                               Player witness) {
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (flint == null) {
            checks.add(new BossFightSelfTest.Check(false, "проводы: Кремень создался", "нет"));
            return;
        }
        // He starts where FlintSpawner puts him, and the player he leads stands beside him. A
        // rescue would bring him back here, so rescues show up as lost ground, not as a shortcut.
        BlockPos spot = hall.flintSpot();
        flint.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 180f, 0f);
        level.m_7967_(flint);
        witness.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0f, 0f);
        level.m_7967_(witness);
        try {
            // He leads only once restored, standing; the restoration ends by starting the escort
            // itself. The route is then built again here, from the hall this test found.
            flint.beginRestoration();
            for (int i = 0; i <= FlintEntity.RESTORE_TICKS && flint.getCeremony() != FlintEntity.Ceremony.NONE; i++) {
                flint.m_8119_();
            }
            boolean begun = flint.isRestored() && flint.beginEscort(hall);
            int route = flint.routeLength();
            int gate = flint.getGateLeg();
            // The gate leg is the second-to-last: "just inside the seal", then the throne.
            checks.add(new BossFightSelfTest.Check(begun && gate > 0 && gate == route - 2,
                    "проводы: маршрут построен, печать — предпоследний участок",
                    "участков " + route + ", печать на " + gate));
            if (!begun) return;

            // Вниз до печати
            Walk down = walk(flint, () -> flint.getLeg() < gate);
            int stallsDown = flint.getStallCount();
            int rescuesDown = flint.getRescueCount();
            checks.add(new BossFightSelfTest.Check(!down.stuck && !down.flew && stallsDown == 0 && rescuesDown == 0,
                    "спуск по винтовой лестнице пешком: без застреваний, полётов и спасений",
                    (down.stuck ? "застрял на участке " + flint.getLeg() + " у " + flint.m_20183_().m_123344_()
                            : "дошёл за " + down.ticks + " тиков")
                            + "; застреваний " + stallsDown + " (последнее на участке " + flint.getLastStallLeg()
                            + "), спасений " + rescuesDown + ", худший участок " + down.worstLeg + " тиков"
                            + (down.flew ? ", летел" : "")));
            if (down.stuck) return;

            // У закрытой печати ждёт
            for (int i = 0; i < 100; i++) flint.m_8119_();
            checks.add(new BossFightSelfTest.Check(
                    flint.getLeg() == gate && flint.getMode() == FlintEntity.Mode.ESCORT,
                    "у закрытой печати Кремень ждёт, а не идёт дальше",
                    "через 100 тиков участок " + flint.getLeg() + ", режим " + flint.getMode()));

            // Печать открыта — до трона
            int opened = RimeSealBlock.openPanel(level, hall.worldForTest(0, ARENA_FLOOR, DOOR_Z),
                    ModBlocks.RIME_SEAL.get());
            Walk on = walk(flint, () -> flint.getMode() == FlintEntity.Mode.ESCORT);
            double toThrone = Math.sqrt(flint.m_20238_(
                    Vec3.m_82512_(hall.worldForTest(0, ARENA_FLOOR + 1, 46))));
            checks.add(new BossFightSelfTest.Check(!on.stuck && flint.getMode() == FlintEntity.Mode.READY
                            && toThrone <= 4.0 && !flint.isAirborne(),
                    "печать открыта — Кремень доходит до трона и ждёт у него",
                    "открыто панелей " + opened + ", режим " + flint.getMode()
                            + String.format(", до трона %.1f", toThrone) + ", тиков " + on.ticks
                            + (on.stuck ? ", застрял на участке " + flint.getLeg() : "")));
        } finally {
            flint.m_146870_();
        }
    }

    /** How a stretch of the escort went. */
    private static final class Walk {
        int ticks, worstLeg;
        boolean stuck, flew;
    }

    /**
     * Ticks Flint while {@code going} holds. A leg that takes more than LEG_LIMIT ticks counts as
     * stuck and ends the walk.
     */
    private static Walk walk(FlintEntity flint, BooleanSupplier going) {
        Walk w = new Walk();
        int leg = flint.getLeg(), legTicks = 0;
        while (going.getAsBoolean()) {
            flint.m_8119_();
            w.ticks++;
            w.flew |= flint.isAirborne();
            if (flint.getLeg() != leg) {
                leg = flint.getLeg();
                w.worstLeg = Math.max(w.worstLeg, legTicks);
                legTicks = 0;
            } else if (++legTicks > FlintEntity.LEG_LIMIT) {
                w.stuck = true;
                break;
            }
        }
        w.worstLeg = Math.max(w.worstLeg, legTicks);
        return w;
    }

    // --- бой в арене -------------------------------------------------------

    private static void arena(List<BossFightSelfTest.Check> checks, ServerLevel level, Found found,
                              FakePlayer witness) {
        RimeHallPiece hall = found.hall();
        BlockPos thronePos = hall.worldForTest(0, ARENA_FLOOR + 1, 46);
        BlockState throne = level.m_8055_(thronePos);
        if (!throne.m_60713_(ModBlocks.RIME_THRONE.get())) {
            checks.add(new BossFightSelfTest.Check(false, "бой: трон на месте", "нет трона"));
            return;
        }
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        Cow target = EntityType.f_20557_.m_20615_(level);
        if (boss == null || target == null) {
            if (boss != null) boss.m_146870_();
            checks.add(new BossFightSelfTest.Check(false, "бой: сущности создались", "нет"));
            return;
        }
        // A still, silent stand-in with a deep health pool, as in the boss test.
        target.m_21557_(true);
        target.m_20225_(true);
        AttributeInstance dummyHealth = target.m_21051_(Attributes.f_22276_);
        if (dummyHealth != null) dummyHealth.m_22100_(DUMMY_HEALTH);
        target.m_21153_((float) DUMMY_HEALTH);
        Vec3 far = Vec3.m_82539_(hall.worldForTest(0, ARENA_FLOOR, 30));
        Vec3 near = Vec3.m_82539_(hall.worldForTest(0, ARENA_FLOOR, 38));
        Vec3 post = Vec3.m_82539_(hall.worldForTest(0, ARENA_FLOOR, 40));
        pin(target, far);
        level.m_7967_(target);
        // The witness keeps the fight from being abandoned: a player within 64 blocks.
        Vec3 side = Vec3.m_82539_(hall.worldForTest(6, ARENA_FLOOR, 34));
        witness.m_7678_(side.f_82479_, side.f_82480_, side.f_82481_, 0f, 0f);

        try {
            // Summoned the way the throne does it: six blocks out along its facing, then the
            // arena is sealed and he rises.
            Direction facing = throne.m_61143_(RimeThroneBlock.FACING);
            BlockPos where = thronePos.m_5484_(facing, 6);
            Vec3 centre = Vec3.m_82539_(where);
            boss.m_7678_(centre.f_82479_, where.m_123342_(), centre.f_82481_,
                    facing.m_122424_().m_122435_(), 0.0F);
            boss.m_6518_(level, level.m_6436_(where), MobSpawnType.EVENT, null, null);
            boss.m_21530_();
            boss.rememberThrone(thronePos);
            level.m_7967_(boss);
            boss.sealArena();
            boss.beginEmergence();
            int locked = 0;
            for (int lx = -2; lx <= 2; lx++)
                for (int h = 0; h <= 3; h++)
                    if (RimeSealBlock.isCombatLocked(level.m_8055_(hall.worldForTest(lx, ARENA_FLOOR + h, DOOR_Z))))
                        locked++;
            checks.add(new BossFightSelfTest.Check(locked == DOOR_BLOCKS,
                    "бой: дверь арены заперта, пока Владыка жив", locked + "/" + DOOR_BLOCKS));

            // Выход и шаг к цели по полу арены
            boolean navigated = false;
            Vec3 risen = null;
            for (int i = 0; i < FloeSovereignEntity.EMERGE_TICKS + 80; i++) {
                tick(level, found, boss, target, far);
                if (boss.getState() == State.EMERGE) continue;
                if (risen == null) risen = boss.m_20182_();
                navigated |= boss.isNavigating();
            }
            double moved = risen == null ? 0.0 : boss.m_20182_().m_82554_(risen);
            checks.add(new BossFightSelfTest.Check(risen != null && navigated,
                    "Владыка поднялся и пошёл к цели по полу арены",
                    risen == null ? "так и не вышел из земли" : "путь " + (navigated ? "был" : "не строился")
                            + String.format(", прошёл %.1f блока", moved)));

            // Бросок: коса вонзается в арену, пасть молчит
            clearScythes(level, found.box());
            boss.setState(State.IDLE);
            // The maw is held shut here and through the swing: it would take the throw's target
            // range, and while it is open no swing can start.
            boss.setMawState(MawState.NONE);
            boss.setMawCooldown(10_000);
            boss.forceThrowReadyForTest();
            int thrownAt = -1, plantedAt = -1, sinceAtPlant = -1;
            EclipseScytheEntity planted = null;
            for (int i = 0; i < 160 && planted == null; i++) {
                step(level, found, boss, post, target, far);
                if (thrownAt < 0 && boss.getState() == State.SCYTHE_AWAY) thrownAt = i;
                for (EclipseScytheEntity s : level.m_45976_(EclipseScytheEntity.class, AABB.m_82321_(found.box()))) {
                    if (s.isPlantedForTest()) { planted = s; plantedAt = i; sinceAtPlant = boss.getSinceThrow(); }
                }
            }
            boolean inside = planted != null && found.box().m_71051_(planted.m_20183_());
            checks.add(new BossFightSelfTest.Check(planted != null && inside,
                    "бросок: коса вонзается в стены или пол арены",
                    planted == null ? (thrownAt < 0 ? "броска не было" : "коса не вонзилась за 160 тиков")
                            : "через " + (plantedAt - thrownAt) + " тиков у " + planted.m_20183_().m_123344_()));
            // The throw resets the count to 0 on its tick and each tick after adds one, so when
            // the scythe plants the count is the ticks since the throw, still short of the maw's 200.
            checks.add(new BossFightSelfTest.Check(planted != null && sinceAtPlant == plantedAt - thrownAt
                            && sinceAtPlant < FloeSovereignEntity.MAW_AFTER_THROW,
                    "после броска счёт до пасти начат с нуля",
                    "с броска " + (plantedAt - thrownAt) + " тиков, счёт " + sinceAtPlant));

            // Взмах вблизи: после него пауза
            clearScythes(level, found.box());
            boss.equipWeapons();
            boss.setState(State.IDLE);
            boss.setSwingCooldown(0);
            int cooldownAfter = -1;
            for (int i = 0; i < 40; i++) {
                step(level, found, boss, post, target, near);
                if (boss.getState() == State.SCYTHE_SWING) { cooldownAfter = boss.getSwingCooldown(); break; }
            }
            checks.add(new BossFightSelfTest.Check(cooldownAfter == FloeSovereignEntity.SWING_COOLDOWN,
                    "взмах в арене: после удара пауза в пять секунд",
                    cooldownAfter < 0 ? "взмаха не было за 40 тиков" : "пауза " + cooldownAfter + " тиков"));

            // Пасть: луч наведён на цель
            boss.setState(State.IDLE);
            boss.setMawState(MawState.NONE);
            boss.setMawCooldown(0);
            boss.setSinceThrow(FloeSovereignEntity.MAW_AFTER_THROW);
            boolean firing = false;
            for (int i = 0; i < FloeSovereignEntity.MAW_AIM_TICKS + 10 && !firing; i++) {
                step(level, found, boss, post, target, far);
                firing = boss.getMawState() == MawState.FIRE;
            }
            double miss = firing && boss.getBeamTarget() != null
                    ? boss.getBeamTarget().m_82554_(target.m_20191_().m_82399_()) : -1.0;
            checks.add(new BossFightSelfTest.Check(firing && miss >= 0.0 && miss < 0.01,
                    "пасть: луч нацелен в середину цели",
                    firing ? String.format("промах %.3f блока", miss) : "пасть не открылась"));

            // Победа: хранилища тают, печати открываются
            boss.m_6469_(level.m_269111_().m_269341_(), 100000.0f);
            int standing = 0, stillShut = 0;
            for (int lx = -2; lx <= 2; lx++)
                for (int h = 0; h <= 3; h++) {
                    if (RimeVaultBlock.stillStanding(level, hall.worldForTest(lx, RELIQUARY_FLOOR + h, DOOR_Z)))
                        standing++;
                    BlockState seal = level.m_8055_(hall.worldForTest(lx, ARENA_FLOOR + h, DOOR_Z));
                    if (seal.m_60713_(ModBlocks.RIME_SEAL.get()) && seal.m_61143_(RimeSealBlock.ACTIVE)) stillShut++;
                }
            checks.add(new BossFightSelfTest.Check(!boss.m_6084_() && standing == 0 && stillShut == 0,
                    "победа: хранилища растаяли, печати открылись",
                    (boss.m_6084_() ? "Владыка жив; " : "") + "хранилищ стоит " + standing
                            + ", печатей закрыто " + stillShut));
        } finally {
            boss.m_146870_();
            target.m_146870_();
        }
    }

    /** One free tick: only the target is held in place, the Sovereign moves as he likes. */
    private static void tick(ServerLevel level, Found found, FloeSovereignEntity boss, LivingEntity target, Vec3 at) {
        pin(target, at);
        boss.m_6710_(target);
        boss.m_8119_();
        tickScythes(level, found.box());
    }

    /**
     * One pinned tick, as in the boss test: both are put back in place with no motion first, so
     * the distance between them is exactly the one asked for.
     */
    private static void step(ServerLevel level, Found found, FloeSovereignEntity boss, Vec3 bossAt,
                             LivingEntity target, Vec3 targetAt) {
        pin(boss, bossAt);
        tick(level, found, boss, target, targetAt);
    }

    private static void pin(Entity entity, Vec3 at) {
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
        entity.m_20256_(Vec3.f_82478_);
    }

    // Projectiles are ticked by hand alongside the boss.
    private static void tickScythes(ServerLevel level, BoundingBox box) {
        for (EclipseScytheEntity scythe : level.m_45976_(EclipseScytheEntity.class, AABB.m_82321_(box))) {
            scythe.m_8119_();
        }
    }

    private static void clearScythes(ServerLevel level, BoundingBox box) {
        for (EclipseScytheEntity scythe : level.m_45976_(EclipseScytheEntity.class, AABB.m_82321_(box))) {
            scythe.m_146870_();
        }
    }

    /**
     * Removes only what the fight can leave behind: scythes, the rift's wisps and their shards,
     * and the Frost Heart the win drops. A Flint or a mob of the world's own is left alone.
     */
    private static void clearEntities(ServerLevel level, BoundingBox box) {
        AABB all = AABB.m_82321_(box);
        List<Entity> left = new ArrayList<>();
        left.addAll(level.m_45976_(EclipseScytheEntity.class, all));
        left.addAll(level.m_45976_(AuroraWispEntity.class, all));
        left.addAll(level.m_45976_(FrostShardEntity.class, all));
        for (ItemEntity item : level.m_45976_(ItemEntity.class, all)) {
            if (item.m_32055_().m_150930_(ModItems.FROST_HEART.get())) left.add(item);
        }
        left.forEach(Entity::m_146870_);
    }

    private static void restore(ServerLevel level, Map<BlockPos, BlockState> saved) {
        // Same flags as CrestSelfTest's restore.
        saved.forEach((p, st) -> level.m_7731_(p, st, 18));
    }
}

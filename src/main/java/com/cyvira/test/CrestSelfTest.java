/*
 * Runs a self-test of the crest village in the icy_depths dimension and returns a list of
 * pass/fail checks. It first sweeps 24 seeded plans without touching the world. It then locates up
 * to five generated crests and forces their chunks to build. Each crest is surveyed: a block
 * histogram, a pedestrian breadth-first walk from the mouth and a block-light flood computed here,
 * which feed the census, reachability, darkness, sky and melt checks. Mutation checks then edit
 * the first crest, survey it again and write the saved states back, so each edit must be restored
 * before the next one starts.
 */
package com.cyvira.test;

import com.mojang.datafixers.util.Pair;
import com.cyvira.block.IceShutterBlock;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;
import com.cyvira.world.structure.CrestPiece;
import com.cyvira.world.structure.CrestPlan;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

/**
 * Самопроверка деревни: сначала по самому плану, без мира,
 * затем по деревням, построенным в мире.
 */
public final class CrestSelfTest {
    /**
     * Key used by find() to locate crests; RIME_HALL below is used only by separation().
     */
    private static final ResourceKey<Structure> CREST = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("cyvira", "crest"));
    private static final ResourceKey<Structure> RIME_HALL = ResourceKey.m_135785_(Registries.f_256944_,
            new ResourceLocation("cyvira", "rime_hall"));
    /**
     * How many crests run() asks find() for; the count check passes at four, so one missing crest
     * is tolerated.
     */
    private static final int CRESTS = 5;

    private CrestSelfTest() {}

    /**
     * start is the position the locator returned, piece is the first piece of that structure
     * start, and box is the whole start's bounding box, which limits every scan, walk and light
     * flood.
     */
    public record Found(BlockPos start, CrestPiece piece, BoundingBox box) {}

    /**
     * Steps run in a fixed order: plan sweep, search, world structure checks, then the people test
     * on the same found list; timings for each stage are printed.
     */
    public static List<BossFightSelfTest.Check> run(MinecraftServer server) {
        List<BossFightSelfTest.Check> checks = new ArrayList<>();
        ServerLevel level = server.m_129880_(ModDimensions.ICY_DEPTHS);
        // Without the dimension, the result is a single failed check and nothing else runs.
        if (level == null) {
            checks.add(new BossFightSelfTest.Check(false, "измерение загружено", "нет icy_depths"));
            return checks;
        }
        long t0 = System.currentTimeMillis();
        planSweep(checks);
        long t1 = System.currentTimeMillis();
        List<Found> crests = find(level, CRESTS);
        long t2 = System.currentTimeMillis();
        checks.add(new BossFightSelfTest.Check(crests.size() >= 4,
                "найдено достаточно деревень, чтобы судить", crests.size() + " шт."));
        // With no crests found only the count check is reported, and it has already failed, so the
        // world checks are skipped rather than run on an empty list.
        if (crests.isEmpty()) return checks;
        structure(checks, level, crests);
        long t3 = System.currentTimeMillis();
        CrestPeopleSelfTest.run(checks, level, crests);
        long t4 = System.currentTimeMillis();
        System.out.println("  [время] план " + (t1 - t0) + " мс, поиск и генерация "
                + (t2 - t1) + " мс, структура " + (t3 - t2) + " мс, жители " + (t4 - t3) + " мс");
        return checks;
    }

    // --- по самому плану ---------------------------------------------------

    private static void planSweep(List<BossFightSelfTest.Check> checks) {
        // Each roll i seeds Random with 7919*i+1, so the plans are identical on every run: i=0
        // gives seed 1, i=1 gives 7920, and i=23 gives 182138.
        int rolls = 24;
        int dark = 0, lampsAdded = 0, plansNeedingLamps = 0, noBeacon = 0,
                noCellar = 0, sprayOnWatch = 0;
        int minHomes = Integer.MAX_VALUE, maxHomes = 0;
        for (int i = 0; i < rolls; i++) {
            // The plan is built without a world, so these checks isolate plan logic from
            // generation.
            CrestPlan plan = CrestPlan.build(CrestPlan.Params.roll(new Random(7919L * i + 1)));
            dark += plan.darkPocketsForTest();
            lampsAdded += plan.pocketLamps;
            if (plan.pocketLamps > 0) plansNeedingLamps++;
            // Маяк над дозором
            int[] w = plan.landmarks.get("watch").get(0);
            // The beacon cell is two steps in z past the watch landmark and must carry material
            // code 8.
            if (plan.material(w[0], w[1], w[2] + 2) != 8) noBeacon++;
            // Погреб под лавкой
            int[] st = plan.landmarks.get("store").get(0);
            // The cellar counts as broken unless the cell above the store landmark has code 1 and
            // the cell below has code 3; survey() checks the same two cells in the world.
            if (plan.material(st[0], st[1] + 1, st[2]) != 1
                    || plan.material(st[0], st[1] - 1, st[2]) != 3) noCellar++;
            // Брызг нет в полосе по два блока по x от выемки дозора
            for (int x = plan.watchXForTest() - 2; x <= plan.watchXForTest() + 2; x++)
                for (int y = 0; y < 60; y++)
                    for (int z = -60; z < 60; z++)
                        if (plan.isSpray(x, y, z)) sprayOnWatch++;
            // Every roll updates these, so minHomes never keeps Integer.MAX_VALUE once the loop
            // has run.
            minHomes = Math.min(minHomes, plan.homes.size());
            maxHomes = Math.max(maxHomes, plan.homes.size());
        }
        checks.add(new BossFightSelfTest.Check(dark == 0,
                "план, " + rolls + " случайных волн: тёмных карманов под крышей нет",
                dark + " клеток; ламп в карманы добавлено " + lampsAdded
                        + " в " + plansNeedingLamps + " волнах"));

        // Те же волны, но без прохода по карманам: тёмные карманы должны появиться.
        int darkWithout = 0;
        // Same seeds as the first loop, so the darkness counted here is directly comparable: the
        // pocket-lamp pass is removed and the counter must now find something, which shows it can
        // detect darkness at all.
        for (int i = 0; i < rolls; i++)
            darkWithout += CrestPlan.buildWithoutPocketLampsForTest(
                    CrestPlan.Params.roll(new Random(7919L * i + 1))).darkPocketsForTest();
        checks.add(new BossFightSelfTest.Check(darkWithout > 0,
                "мутация «без прохода по карманам»: темнота появляется",
                darkWithout + " тёмных клеток на те же " + rolls + " волнах"));

        checks.add(new BossFightSelfTest.Check(
                noBeacon == 0 && sprayOnWatch == 0,
                "план: маяк дозора стоит, брызги не над выемкой",
                "без маяка " + noBeacon + ", брызг над выемкой " + sprayOnWatch));
        checks.add(new BossFightSelfTest.Check(noCellar == 0,
                "план: погреб вырезан и облицован", "сломанных " + noCellar));
        // The lowest home count over the 24 rolls must be at least 6; the message shows the
        // min–max range.
        checks.add(new BossFightSelfTest.Check(minHomes >= 6,
                "план: сот хватает в любой волне", minHomes + "–" + maxHomes + " сот"));
    }

    // --- поиск -------------------------------------------------------------

    public static List<Found> find(ServerLevel level, int wanted) {
        // If the crest structure is not registered, an empty list is returned and run() reports
        // zero crests.
        Optional<Holder.Reference<Structure>> holder =
                level.m_9598_().m_175515_(Registries.f_256944_).m_203636_(CREST);
        List<Found> out = new ArrayList<>();
        if (holder.isEmpty()) return out;
        HolderSet.Direct direct = HolderSet.m_205809_(holder.get());
        Set<String> seen = new HashSet<>();
        // 12 rings of 8 probes, 96 locator calls at most. Each ring is 1300 blocks further out and
        // rotated 0.3 rad so probes don't line up. Ring 2, step 1: distance 2600, angle π/4+0.6 ≈
        // 1.385 rad, probe ≈ (479, 2556). Ring 0 puts all eight probes at the origin.
        for (int ring = 0; ring < 12; ring++)
            for (int step = 0; step < 8; step++) {
                int distance = ring * 1300;
                double angle = step * Math.PI / 4 + ring * 0.3;
                int x = (int) Math.round(Math.cos(angle) * distance);
                int z = (int) Math.round(Math.sin(angle) * distance);
                Pair<BlockPos, Holder<Structure>> found = level.m_7726_().m_8481_().m_223037_(
                        level, direct, new BlockPos(x, 80, z), 100, false);
                // The locator often returns the same crest from neighbouring probes; keying seen
                // on the position string counts each crest once, and a null result is just
                // skipped.
                if (found == null || !seen.add(found.getFirst().m_123344_())) continue;
                Found crest = inspect(level, holder.get().m_203334_(), found.getFirst());
                if (crest != null) out.add(crest);
                // Returns early once enough crests are collected, which limits how many chunks get
                // generated.
                if (out.size() >= wanted) return out;
            }
        return out;
    }

    private static Found inspect(ServerLevel level, Structure structure, BlockPos at) {
        ChunkPos centre = new ChunkPos(at);
        // Looks up the structure start in the centre chunk's section at y 0, loading that chunk
        // first so the start exists.
        StructureStart start = level.m_215010_().m_220512_(
                SectionPos.m_123196_(centre, 0), structure,
                level.m_46819_(centre.f_45578_, centre.f_45579_, ChunkStatus.f_62315_));
        // Rejects invalid starts and any start whose first piece is not a CrestPiece; the caller
        // simply moves on to the next probe.
        if (start == null || !start.m_73603_() || start.m_73602_().isEmpty()
                || !(start.m_73602_().get(0) instanceof CrestPiece piece)) return null;
        BoundingBox box = start.m_73601_();
        // Shifting by 4 turns block coordinates into chunk coordinates, e.g. x from -40 to 50
        // covers chunks -3 to 3. Every chunk the box touches is loaded to the later status so the
        // surveys read built blocks, not empty ones.
        for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++)
            for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++)
                level.m_46819_(cx, cz, ChunkStatus.f_62326_);
        return new Found(at, piece, box);
    }

    // --- переписаны ли комнаты ---------------------------------------------

    private static void structure(List<BossFightSelfTest.Check> checks,
                                  ServerLevel level, List<Found> crests) {
        // Перепись каждой деревни
        int built = 0, reachableAll = 0;
        // Per-crest survey results are summed here, and each failure appends its crest position
        // and details to worst, which goes into the census and reachability messages.
        int homesTotal = 0, homesReached = 0, dark = 0, sky = 0, melting = 0, plainLit = 0;
        StringBuilder worst = new StringBuilder();
        for (Found crest : crests) {
            Survey s = survey(level, crest);
            if (s.census) built++;
            else worst.append(" перепись@").append(crest.start.m_123344_()).append(s.missing);
            if (s.unreachable.isEmpty()) reachableAll++;
            else worst.append(" недостижимо@").append(crest.start.m_123344_()).append(s.unreachable);
            homesTotal += s.homes; homesReached += s.homesReached;
            dark += s.dark; sky += s.sky; melting += s.melting; plainLit += s.plainLit;
        }
        checks.add(new BossFightSelfTest.Check(built == crests.size(),
                "перепись: волна, соты, погреб, очаг, дозор, Полка — в каждой",
                built + "/" + crests.size() + worst));
        // Passes only if every crest reaches all four landmarks and every home in every crest is
        // reachable.
        checks.add(new BossFightSelfTest.Check(
                reachableAll == crests.size() && homesReached == homesTotal,
                "всё достижимо пешком от устья: соты, погреб, очаг, Полка, Дозор",
                "деревень " + reachableAll + "/" + crests.size()
                        + ", сот " + homesReached + "/" + homesTotal));
        // Lamps the plan added to pockets are shown in the message only; they don't affect pass or
        // fail.
        int pockets = 0;
        for (Found crest : crests) pockets += crest.piece.plan().pocketLamps;
        checks.add(new BossFightSelfTest.Check(dark == 0,
                "спавна нет: проходимых клеток под сводом с блочным светом 0",
                dark + " на " + crests.size()
                        + " деревень (ламп в карманах добавлено " + pockets + ")"));
        checks.add(new BossFightSelfTest.Check(sky == 0,
                "отблескам негде появиться: клеток улицы под открытым небом",
                String.valueOf(sky)));
        checks.add(new BossFightSelfTest.Check(melting == 0,
                "полы не тают: простого льда при свете >= 11",
                melting + " (простого льда под светом вообще: " + plainLit + ")"));
        // --- зимники ---
        caches(checks, level, crests);
        // Тяжёлые мутации на первой деревне
        Found first = crests.get(0);
        // Mutations and the melt-threshold test edit blocks, so they run on the first crest only
        // and after every plain survey has been taken.
        mutations(checks, level, first);
        meltThreshold(checks, level, first);
        // --- разнос ---
        separation(checks, level, crests);
    }

    private static void caches(List<BossFightSelfTest.Check> checks,
                               ServerLevel level, List<Found> crests) {
        // В каждой деревне четыре замёрзших сундука с прописанной добычей,
        // и до каждого можно дойти.
        int right = 0, reachable = 0, total = 0;
        for (Found crest : crests) {
            // A crest whose plan has no "chests" landmark gets an empty list, so planned.size()==4
            // fails and the crest is not counted as right.
            List<int[]> planned = crest.piece.plan().landmarks.getOrDefault("chests", List.of());
            int stocked = 0;
            // A fresh survey is taken per crest only to get its reached set for the chest
            // reachability test.
            Survey s = survey(level, crest);
            for (int[] c : planned) {
                BlockPos at = crest.piece.world(c[0], c[1], c[2]);
                total++;
                BlockEntity be = level.m_7702_(at);
                // A chest is stocked only if the block is FROZEN_CHEST and its block entity's data
                // carries a "LootTable" key.
                if (level.m_8055_(at).m_60713_(ModBlocks.FROZEN_CHEST.get())
                        && be != null && be.m_187482_().m_128441_("LootTable"))
                    stocked++;
                if (reachable(level, crest.box, s.reached, at)) reachable++;
            }
            if (planned.size() == 4 && stocked == 4) right++;
        }
        checks.add(new BossFightSelfTest.Check(right == crests.size(),
                "замёрзшие сундуки: 4 в каждой деревне, у каждого прописана добыча",
                right + "/" + crests.size()));
        // total > 0 keeps the check from passing when no chests were planned anywhere.
        checks.add(new BossFightSelfTest.Check(total > 0 && reachable == total,
                "до каждого сундука можно дойти", reachable + "/" + total));

        // 400 прокруток добычи: ни одной пустой, кристалл попадается, огня нет.
        LootTable table = level.m_7654_().m_278653_().m_278676_(CrestPiece.CACHE_LOOT);
        // Loot is rolled at the world origin with a fixed context set, so the result depends only
        // on the table and the level's randomness.
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                .m_287235_(LootContextParamSets.f_81411_);
        int empty = 0, crystal = 0, warm = 0;
        // crystal counts matching stacks over all 400 rolls, so more than 50 means crystal shows
        // up in roughly one roll in eight or more; warm counts any stack of the three listed items
        // and must stay zero.
        for (int i = 0; i < 400; i++) {
            ObjectArrayList<ItemStack> items = table.m_287195_(params);
            if (items.isEmpty()) empty++;
            for (ItemStack stack : items) {
                if (stack.m_150930_(ModItems.RAW_FROST_CRYSTAL.get())) crystal++;
                if (stack.m_150930_(Items.f_42413_) || stack.m_150930_(Items.f_42000_)
                        || stack.m_150930_(Items.f_42781_))
                    warm++;
            }
        }
        checks.add(new BossFightSelfTest.Check(empty == 0 && crystal > 50 && warm == 0,
                "добыча сундука, 400 прокруток: не пусто, кристалл есть, огня нет",
                "пустых " + empty + ", с кристаллом " + crystal + ", огня " + warm));
    }

    /**
     * Filled by survey(): census and missing come from the block histogram, unreachable and the
     * home counts from the walk, and dark, sky, melting and plainLit from the light map. reached
     * holds every foothold the walk visited.
     */
    static final class Survey {
        boolean census; String missing = "";
        List<String> unreachable = new ArrayList<>();
        int homes, homesReached, dark, sky, melting, plainLit;
        Set<BlockPos> reached = new HashSet<>();
    }

    /**
     * Surveys one crest: the block census, then a walk from the mouth for reachability, then light
     * and sky tests over each reached cell, then a scan of the ice blocks for melting.
     */
    static Survey survey(ServerLevel level, Found crest) {
        Survey s = new Survey();
        CrestPiece piece = crest.piece;
        CrestPlan plan = piece.plan();
        BoundingBox box = crest.box;
        // Counted once and used by every threshold below.
        Map<Block, Integer> count = countAll(level, box);
        Map<String, Boolean> has = new HashMap<>();
        // Thresholds: at least 9 FROST_CRYSTAL_BLOCK for the hearth, 6 ICE_SHUTTER per planned
        // home (8 homes need 48) and at least 3 SHARD_RELIQUARY.
        has.put("очаг", count.getOrDefault(ModBlocks.FROST_CRYSTAL_BLOCK.get(), 0) >= 9);
        has.put("соты", count.getOrDefault(ModBlocks.ICE_SHUTTER.get(), 0)
                >= 6 * plan.homes.size());
        has.put("Полка", count.getOrDefault(ModBlocks.SHARD_RELIQUARY.get(), 0) >= 3);
        int[] store = plan.landmarks.get("store").get(0);
        // The cellar mirrors planSweep's plan test in the world: the cell above the store landmark
        // must pass m_60795_ and the cell below must be Blocks.f_50354_.
        has.put("погреб", level.m_8055_(piece.world(store[0], store[1] + 1, store[2]))
                        .m_60795_()
                && level.m_8055_(piece.world(store[0], store[1] - 1, store[2]))
                        .m_60713_(Blocks.f_50354_));
        int[] watch = plan.landmarks.get("watch").get(0);
        has.put("дозор", level.m_8055_(piece.world(watch[0], watch[1], watch[2] + 2))
                .m_60713_(ModBlocks.FROSTLIGHT.get()));
        // The wave is judged only by volume: more than 500 of Blocks.f_50568_ and more than 5000
        // of Blocks.f_50354_ anywhere in the box.
        has.put("волна", count.getOrDefault(Blocks.f_50568_, 0) > 500
                && count.getOrDefault(Blocks.f_50354_, 0) > 5000);
        // census is true only when no entry in has is false.
        s.census = !has.containsValue(false);
        // On a failed cellar it prints the block ids in the store column from 6 below to 1 above,
        // so the mismatch can be seen in the log.
        if (!has.get("погреб")) {
            StringBuilder col = new StringBuilder();
            for (int dy = -6; dy <= 1; dy++) {
                BlockPos q = piece.world(store[0], store[1] + dy, store[2]);
                col.append(' ').append(dy).append(':').append(
                        BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(q).m_60734_()).m_135815_());
            }
            System.out.println("  [диаг] погреб " + crest.start.m_123344_()
                    + " план " + Arrays.toString(store) + col);
        }
        // On a failed watch it prints a 5×4 grid (z steps 0..4, heights -1..2) around the beacon
        // spot, 20 block ids.
        if (!has.get("дозор")) {
            StringBuilder col = new StringBuilder();
            for (int dz = 0; dz <= 4; dz++) for (int dy = -1; dy <= 2; dy++) {
                BlockPos q = piece.world(watch[0], watch[1] + dy, watch[2] + dz);
                col.append(' ').append(dz).append('/').append(dy).append(':').append(
                        BuiltInRegistries.f_256975_
                                .m_7981_(level.m_8055_(q).m_60734_()).m_135815_());
            }
            System.out.println("  [диаг] дозор " + crest.start.m_123344_()
                    + " план " + Arrays.toString(watch) + col);
        }
        // missing lists the failed names in HashMap iteration order, so their order in the message
        // is not fixed.
        has.forEach((k, v) -> { if (!v) s.missing += " " + k; });

        // Поход с устья
        int[] mouth = plan.landmarks.get("mouth").get(0);
        // Unlike the other landmarks, the mouth's z is shifted by the plan offset at its x, and
        // its y is forced to 0. The walk starts from the nearest foothold within 5 blocks; if
        // there is none, reached stays empty and every target below is unreachable.
        BlockPos start = nearestStandable(level, box,
                piece.world(mouth[0], 0, mouth[2] + plan.offset(mouth[0])), 5);
        if (start != null) s.reached = walk(level, box, start);
        // Only the first entry of each landmark list is tested.
        for (String name : new String[] {"hearth", "store", "shelf", "watch"}) {
            int[] p = plan.landmarks.get(name).get(0);
            if (!reachable(level, box, s.reached, piece.world(p[0], p[1], p[2])))
                s.unreachable.add(name);
        }
        for (CrestPlan.Cell home : plan.homes) {
            s.homes++;
            if (reachable(level, box, s.reached, piece.world(home.x(), home.y(), home.z())))
                s.homesReached++;
        }

        // Свет и небо
        Map<BlockPos, Integer> light = light(level, box);
        for (BlockPos r : s.reached) {
            int[] local = planOf(piece, r);
            // A cell counts as rubble if the plan marks its x as rubble or x falls outside
            // 0..length-1; such cells are never counted dark.
            boolean rubble = plan.isRubble(local[0]) || local[0] < 0
                    || local[0] >= plan.params.length();
            boolean covered = !sky(level, plan, piece, r);
            // Своя клетка: по плану проход, а над ней кладка деревни.
            boolean ours = plan.material(local[0], local[1], local[2]) == 1
                    && roofedByCrest(level, plan, piece, r);
            // A reached cell is dark only if the plan has code 1 there, the first real block above
            // belongs to the crest's masonry, no open sky is found, it isn't rubble, and the flood
            // left no light (missing from the map means 0).
            if (ours && covered && !rubble
                    && light.getOrDefault(r, 0) == 0) {
                s.dark++;
                // Почему тёмно: какой блок над головой?
                if (s.dark <= 6) {
                    String cover = "?";
                    for (int y = 1; y < 60; y++) {
                        BlockState st = level.m_8055_(r.m_6630_(y));
                        if (!st.m_60795_()) { cover = st.m_60734_() + "@+" + y; break; }
                    }
                    System.out.println("  [диаг] тёмная клетка план "
                            + Arrays.toString(local)
                            + " z-off " + (local[2] - plan.offset(local[0]))
                            + " под ногами " + level.m_8055_(r.m_7495_()).m_60734_()
                            + " над головой " + cover);
                }
            }
            // Улица: клетки тела деревни на уровне 0 под навесом.
            boolean street = local[0] >= plan.bodyLo() && local[0] <= plan.bodyHi()
                    && local[1] == 0 && local[2] - plan.offset(local[0]) > 0
                    && local[2] - plan.offset(local[0]) <= plan.params.overhang();
            if (street && !covered) s.sky++;
        }
        // Every Blocks.f_50126_ block in the box is checked against the flood; any light counts
        // toward plainLit, and light of 11 or more counts as melting and prints the plan's
        // material code at that spot.
        for (BlockPos p : BlockPos.m_121976_(box.m_162395_(), box.m_162396_(), box.m_162398_(),
                box.m_162399_(), box.m_162400_(), box.m_162401_())) {
            if (!level.m_8055_(p).m_60713_(Blocks.f_50126_)) continue;
            int l = light.getOrDefault(p.m_7949_(), 0);
            if (l > 0) s.plainLit++;
            if (l >= 11) {
                s.melting++;
                int[] lp = planOf(piece, p);
                System.out.println("  [диаг] тает лёд план " + Arrays.toString(lp)
                        + " z-off " + (lp[2] - plan.offset(lp[0]))
                        + " свет " + l + " план говорит " + plan.material(lp[0], lp[1], lp[2]));
            }
        }
        return s;
    }

    private static void mutations(List<BossFightSelfTest.Check> checks,
                                  ServerLevel level, Found crest) {
        CrestPiece piece = crest.piece;
        CrestPlan plan = piece.plan();
        // Baseline survey on the unmodified crest, compared against each mutated survey below.
        Survey base = survey(level, crest);
        // Сначала марш: ступени в полосе z-off 3..4 с воздухом над собой.
        List<BlockPos> treads = new ArrayList<>();
        Map<BlockPos, BlockState> saved = new HashMap<>();
        // Stair treads are only sought when the plan has more than one row: Blocks.f_50354_ cells
        // at z-off 3 or 4, plan height 1 to 4, with an m_60795_ cell above.
        if (plan.rows() > 1) for (BlockPos p : BlockPos.m_121976_(crest.box.m_162395_(),
                crest.box.m_162396_(), crest.box.m_162398_(), crest.box.m_162399_(), crest.box.m_162400_(),
                crest.box.m_162401_())) {
            int[] l = planOf(piece, p);
            int z = l[2] - plan.offset(l[0]);
            if ((z == 3 || z == 4) && l[1] >= 1 && l[1] <= 4
                    && level.m_8055_(p).m_60713_(Blocks.f_50354_)
                    && level.m_8055_(p.m_7494_()).m_60795_()) treads.add(p.m_7949_());
        }
        // Каждую ступень срезаем вниз на пять блоков, но не ниже яруса 1.
        for (BlockPos p : treads) for (int dy = 0; dy >= -5; dy--) {
            BlockPos q = p.m_7918_(0, dy, 0);
            if (planOf(piece, q)[1] >= 1) {
                saved.putIfAbsent(q, level.m_8055_(q));
                level.m_7731_(q, Blocks.f_50016_.m_49966_(), 18);
            }
        }
        // Если без марша первая сота верхнего яруса всё же достижима,
        // печатаем, через какую клетку.
        Survey noStair = survey(level, crest);
        // Diagnostic only: it looks at the first upper-tier home and then stops at the outer
        // break, whether or not a neighbouring reached cell was found.
        for (CrestPlan.Cell home : plan.homes) {
            if (home.tier() == 0) continue;
            BlockPos target = piece.world(home.x(), home.y(), home.z());
            BlockPos spot = nearestStandable(level, crest.box, target, 3);
            for (BlockPos r : noStair.reached)
                if (spot != null && Math.abs(r.m_123341_() - spot.m_123341_()) <= 1
                        && Math.abs(r.m_123343_() - spot.m_123343_()) <= 1
                        && Math.abs(r.m_123342_() - spot.m_123342_()) <= 1) {
                    System.out.println("  [диаг] сота яруса " + home.tier()
                            + " засчитана: точка " + Arrays.toString(planOf(piece, spot))
                            + " через " + Arrays.toString(planOf(piece, r)));
                    break;
                }
            break;
        }
        // Prints one reached cell at plan height 5 in z-off 1..2, if any, to show how the upper
        // tier was reached without the stair.
        for (BlockPos r : noStair.reached) {
            int[] l = planOf(piece, r);
            int z = l[2] - plan.offset(l[0]);
            if (l[1] == 5 && (z == 1 || z == 2)) {
                System.out.println("  [диаг] без марша ярус 1 достигнут, например план "
                        + Arrays.toString(l) + " z-off " + z
                        + "; тело " + plan.bodyLo() + ".." + plan.bodyHi());
                break;
            }
        }
        // The stair must be restored before the ledge is cut, otherwise the ledge result would
        // reflect both removals at once.
        restore(level, saved);
        // The stair mutation has no check of its own; its before and after home counts are only
        // appended to the ledge check's message.
        String stairNote = "без марша сот достижимо " + base.homesReached + " → "
                + noStair.homesReached + " (срезано " + saved.size() + " блоков)";
        saved.clear();
        // Теперь уступ яруса: кладка на высоте 4 в полосе z-off 1..2.
        int upper = 0;
        // Ledge cells are Blocks.f_50354_ at plan height 4 in z-off 1..2, replaced with
        // Blocks.f_50016_ so the tier-1 homes lose their footing.
        if (plan.rows() > 1) {
            for (BlockPos p : BlockPos.m_121976_(crest.box.m_162395_(), crest.box.m_162396_(),
                    crest.box.m_162398_(), crest.box.m_162399_(), crest.box.m_162400_(), crest.box.m_162401_())) {
                int[] l = planOf(piece, p);
                int z = l[2] - plan.offset(l[0]);
                if ((z == 1 || z == 2) && l[1] == 4
                        && level.m_8055_(p).m_60713_(Blocks.f_50354_)) saved.put(p.m_7949_(), level.m_8055_(p));
            }
            saved.keySet().forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 18));
            for (CrestPlan.Cell home : plan.homes) if (home.tier() >= 1) upper++;
        }
        Survey noLedge = survey(level, crest);
        int tierOne = 0, tierOneReached = 0;
        for (CrestPlan.Cell home : plan.homes) if (home.tier() == 1) {
            tierOne++;
            if (reachable(level, crest.box, noLedge.reached,
                    piece.world(home.x(), home.y(), home.z()))) tierOneReached++;
        }
        restore(level, saved);
        // Passes trivially for a single-row plan; otherwise tier-1 homes must exist and none may
        // be reachable with the ledge removed.
        checks.add(new BossFightSelfTest.Check(plan.rows() < 2
                        || (tierOne > 0 && tierOneReached == 0),
                "мутация «убрать уступ яруса»: соты этого яруса становятся недостижимы",
                "сот яруса 1 достижимо " + tierOneReached + "/" + tierOne
                        + " (всего " + base.homesReached + " → " + noLedge.homesReached
                        + "); " + stairNote));

        // Сота, ближайшая к очагу по x.
        int[] hearth = plan.landmarks.get("hearth").get(0);
        // Strict < keeps the earlier home on a tie in x distance to the hearth.
        CrestPlan.Cell room = null;
        for (CrestPlan.Cell home : plan.homes)
            if (room == null || Math.abs(home.x() - hearth[0]) < Math.abs(room.x() - hearth[0]))
                room = home;
        if (room != null) {
            // Фонарь соты: на два блока выше пола, в z-off -6.
            BlockPos lamp = piece.world(room.x(), room.y() + 2, -6 + plan.offset(room.x()));
            saved.clear(); saved.put(lamp, level.m_8055_(lamp));
            boolean isLamp = level.m_8055_(lamp).m_60713_(ModBlocks.FROSTLIGHT.get());
            level.m_7731_(lamp, Blocks.f_50354_.m_49966_(), 2);
            // darkInRoom is measured with the lamp replaced, then again after restore, so the
            // check proves both that removing it creates darkness and that restoring it removes
            // all of it.
            int darkWithout = darkInRoom(level, crest, room);
            restore(level, saved);
            int darkWith = darkInRoom(level, crest, room);
            checks.add(new BossFightSelfTest.Check(isLamp && darkWithout > 0 && darkWith == 0,
                    "мутация «погасить фонарь»: в соте появляется темнота",
                    "тёмных клеток в соте без лампы " + darkWithout
                            + ", с лампой " + darkWith + (isLamp ? "" : " (лампы на месте нет!)")));
        }

        // Срезанный свод
        saved.clear();
        // The roof is cut above the middle of the street: with body x 10..30 and overhang 5 the
        // column is at x 20, z-off 2.
        int[] mid = {(plan.bodyLo() + plan.bodyHi()) / 2, 0, plan.params.overhang() / 2};
        BlockPos above = piece.world(mid[0], 0, mid[2] + plan.offset(mid[0]));
        // Every block that fails m_60795_ in a 3×3 column up to 59 blocks above is saved and
        // removed, the same height that sky() scans.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            for (int y = 1; y < 60; y++) {
                BlockPos p = above.m_7918_(dx, y, dz);
                BlockState st = level.m_8055_(p);
                if (!st.m_60795_()) { saved.put(p, st); level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2); }
            }
        Survey roofless = survey(level, crest);
        restore(level, saved);
        checks.add(new BossFightSelfTest.Check(base.sky == 0 && roofless.sky > 0,
                "мутация «срезать свод»: улица видит небо",
                "клеток под небом " + base.sky + " → " + roofless.sky));

        // Простой лёд в полу
        saved.clear();
        // Клетка пола рядом с фонарём на уровне -1, а если такой нет — у очага.
        BlockPos floor = null;
        for (BlockPos p : BlockPos.m_121976_(crest.box.m_162395_(), crest.box.m_162396_(),
                crest.box.m_162398_(), crest.box.m_162399_(), crest.box.m_162400_(), crest.box.m_162401_()))
            if (planOf(piece, p)[1] == -1
                    && level.m_8055_(p).m_60713_(ModBlocks.FROSTLIGHT.get())
                    && level.m_8055_(p.m_122029_()).m_60713_(Blocks.f_50354_)) {
                floor = p.m_122029_().m_7949_();
                break;
            }
        if (floor == null) floor = piece.world(hearth[0] + 3, -1, hearth[2]);
        saved.put(floor, level.m_8055_(floor));
        level.m_7731_(floor, Blocks.f_50126_.m_49966_(), 2);
        Survey icy = survey(level, crest);
        restore(level, saved);
        // Passes only if the clean crest has no melting ice and the placed Blocks.f_50126_ block
        // is flagged by survey().
        checks.add(new BossFightSelfTest.Check(base.melting == 0 && icy.melting > 0,
                "мутация «простой лёд в полу у очага»: проверка таяния ловит",
                "тающих блоков " + base.melting + " → " + icy.melting));
    }

    /** Сколько в соте тёмных клеток, на которых можно стоять. */
    private static int darkInRoom(ServerLevel level, Found crest, CrestPlan.Cell room) {
        // Scans x within 2 of the home, the floor and the level above it, and z-off -5 to -1 (at
        // most 50 cells). It counts cells where a mob could stand on a non-passable block and the
        // flood left zero light.
        CrestPiece piece = crest.piece;
        CrestPlan plan = piece.plan();
        Map<BlockPos, Integer> light = light(level, crest.box);
        int dark = 0;
        for (int x = room.x() - 2; x <= room.x() + 2; x++)
            for (int y = room.y(); y <= room.y() + 1; y++)
                for (int z = -5; z <= -1; z++) {
                    BlockPos p = piece.world(x, y, z + plan.offset(x));
                    if (standable(level, p) && !passable(level, p.m_7495_())
                            && light.getOrDefault(p, 0) == 0) dark++;
                }
        return dark;
    }

    /**
     * Writes every saved state back; map order is arbitrary, which is harmless because each entry
     * is its own position.
     */
    private static void restore(ServerLevel level, Map<BlockPos, BlockState> saved) {
        saved.forEach((p, st) -> level.m_7731_(p, st, 18));
    }

    private static void meltThreshold(List<BossFightSelfTest.Check> checks,
                                      ServerLevel level, Found crest) {
        // The test rig is built 60 blocks above the box's m_162394_ corner: a support block,
        // Blocks.f_50126_ on top, and FROSTLIGHT beside it.
        BlockPos at = crest.box.m_162394_().m_7918_(0, 60, 0);
        level.m_7731_(at.m_7495_(), Blocks.f_50354_.m_49966_(), 2);
        level.m_7731_(at, Blocks.f_50126_.m_49966_(), 2);
        level.m_7731_(at.m_122029_(), ModBlocks.FROSTLIGHT.get().m_49966_(), 2);
        // The melt is driven by real engine light, so that light has to be present before ticking.
        waitForLight(level, at);
        int ticks = 0;
        // Calls the block's m_222972_ up to 400 times with the level's random; the loop ends as
        // soon as the block changes, and ticks records how many calls it took.
        while (ticks < 400 && level.m_8055_(at).m_60713_(Blocks.f_50126_)) {
            level.m_8055_(at).m_222972_(level, at, level.f_46441_);
            ticks++;
        }
        boolean melted = !level.m_8055_(at).m_60713_(Blocks.f_50126_);
        // The engine's block light is read for the message before the rig is removed; all three
        // blocks are then reset to Blocks.f_50016_.
        int blockLight = level.m_45517_(LightLayer.BLOCK, at);
        level.m_7731_(at, Blocks.f_50016_.m_49966_(), 2);
        level.m_7731_(at.m_122029_(), Blocks.f_50016_.m_49966_(), 2);
        level.m_7731_(at.m_7495_(), Blocks.f_50016_.m_49966_(), 2);
        checks.add(new BossFightSelfTest.Check(melted,
                "порог таяния подтверждён: лёд у хладосвета тает",
                "растаял за " + ticks + " тиков при свете " + blockLight));
    }

    private static void waitForLight(ServerLevel level, BlockPos at) {
        // Runs the light engine and sleeps 50 ms until block light at the spot is nonzero, for at
        // most 100 rounds (about 5 seconds); on interrupt it re-sets the interrupt flag and
        // returns without light.
        for (int i = 0; i < 100 && level.m_45517_(LightLayer.BLOCK, at) == 0; i++) {
            level.m_7726_().m_7827_().m_9409_();
            try { Thread.sleep(50); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
    }

    private static void separation(List<BossFightSelfTest.Check> checks,
                                   ServerLevel level, List<Found> crests) {
        int closest = Integer.MAX_VALUE;
        // Distance is in chunks, taking the larger of the x and z gaps: chunks (3,10) and (20,-5)
        // are max(17,15) = 17 apart, which fails the 24-chunk rule.
        for (int i = 0; i < crests.size(); i++) for (int j = i + 1; j < crests.size(); j++) {
            ChunkPos a = new ChunkPos(crests.get(i).start), b = new ChunkPos(crests.get(j).start);
            closest = Math.min(closest, Math.max(Math.abs(a.f_45578_ - b.f_45578_), Math.abs(a.f_45579_ - b.f_45579_)));
        }
        checks.add(new BossFightSelfTest.Check(closest >= 24 || crests.size() < 2,
                "деревни разнесены: не ближе разброса 24 чанка", "ближайшая пара " + closest + " чанков"));
        // If rime_hall isn't registered, or no hall is found within the locator's range 20 of any
        // crest, nearestHall stays Integer.MAX_VALUE and the check passes.
        Optional<Holder.Reference<Structure>> hall = level.m_9598_()
                .m_175515_(Registries.f_256944_).m_203636_(RIME_HALL);
        int nearestHall = Integer.MAX_VALUE;
        if (hall.isPresent()) {
            HolderSet.Direct direct = HolderSet.m_205809_(hall.get());
            for (Found crest : crests) {
                Pair<BlockPos, Holder<Structure>> found = level.m_7726_().m_8481_().m_223037_(
                        level, direct, crest.start, 20, false);
                if (found != null) {
                    ChunkPos a = new ChunkPos(crest.start), b = new ChunkPos(found.getFirst());
                    nearestHall = Math.min(nearestHall,
                            Math.max(Math.abs(a.f_45578_ - b.f_45578_), Math.abs(a.f_45579_ - b.f_45579_)));
                }
            }
        }
        checks.add(new BossFightSelfTest.Check(nearestHall > 6,
                "с Чертогом не пересекается: дальше зоны исключения 6 чанков",
                "ближайший Чертог в " + nearestHall + " чанках"));
    }

    // --- геометрия мира ----------------------------------------------------

    static int[] planOf(CrestPiece piece, BlockPos p) {
        // Converts a world position to plan coordinates by undoing the piece's rotation around its
        // origin: under CLOCKWISE_90, dx=2 and dz=5 give plan x=5 and z=-2. Height is simply
        // relative to the origin, and any other rotation is treated as none.
        int dx = p.m_123341_() - piece.origin().m_123341_(), dz = p.m_123343_() - piece.origin().m_123343_();
        int x, z;
        switch (piece.rotation()) {
            case CLOCKWISE_90 -> { x = dz; z = -dx; }
            case CLOCKWISE_180 -> { x = -dx; z = -dz; }
            case COUNTERCLOCKWISE_90 -> { x = -dz; z = dx; }
            default -> { x = dx; z = dz; }
        }
        return new int[] {x, p.m_123342_() - piece.origin().m_123342_(), z};
    }

    /**
     * Histogram of blocks over the whole box, used by survey() for its census thresholds.
     */
    private static Map<Block, Integer> countAll(ServerLevel level, BoundingBox box) {
        Map<Block, Integer> out = new HashMap<>();
        for (BlockPos p : BlockPos.m_121976_(box.m_162395_(), box.m_162396_(), box.m_162398_(),
                box.m_162399_(), box.m_162400_(), box.m_162401_())) out.merge(level.m_8055_(p).m_60734_(), 1, Integer::sum);
        return out;
    }

    /** Первый блок над клеткой, не считая снега и брызг, — кладка деревни по плану. */
    private static boolean roofedByCrest(ServerLevel level, CrestPlan plan,
                                         CrestPiece piece, BlockPos r) {
        // Looks at up to 59 blocks above, skipping m_60795_ states, snow layers and cells the plan
        // marks as spray. The first other block decides: its plan material must be neither 0 nor
        // 1. The world block itself is not compared, and if nothing is found the cell is not
        // roofed.
        for (int y = 1; y < 60; y++) {
            BlockPos p = r.m_6630_(y);
            BlockState st = level.m_8055_(p);
            int[] l = planOf(piece, p);
            if (st.m_60795_() || st.m_60734_() instanceof SnowLayerBlock
                    || plan.isSpray(l[0], l[1], l[2])) continue;
            byte m = plan.material(l[0], l[1], l[2]);
            return m != 0 && m != 1;
        }
        return false;
    }

    /** Над клеткой на 59 блоков вверх только воздух, ставни, снег и брызги.
     *  Снег и брызги в счёт не идут — они не крыша. */
    private static boolean sky(ServerLevel level, CrestPlan plan, CrestPiece piece, BlockPos r) {
        // Ice shutters and snow layers also pass; any other block counts as roof unless the plan
        // marks it as spray. The scan stops at 59 blocks, so a roof higher than that is not seen.
        for (int y = 1; y < 60; y++) {
            BlockPos p = r.m_6630_(y);
            BlockState st = level.m_8055_(p);
            if (st.m_60795_() || st.m_60734_() instanceof IceShutterBlock
                    || st.m_60734_() instanceof SnowLayerBlock) continue;
            int[] l = planOf(piece, p);
            if (!plan.isSpray(l[0], l[1], l[2])) return false;
        }
        return true;
    }

    /**
     * Breadth-first block-light flood seeded only from FROSTLIGHT and SHARD_RELIQUARY inside the
     * box; other emitters and sky light are ignored. Each step loses max(1, opacity), and opacity
     * 15 or more stops it, so a 15 source reaches 14 one step away in open air and dies out after
     * 15 steps. A cell is queued again whenever a brighter path reaches it.
     */
    static Map<BlockPos, Integer> light(ServerLevel level, BoundingBox box) {
        Map<BlockPos, Integer> lightMap = new HashMap<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        for (BlockPos p : BlockPos.m_121976_(box.m_162395_(), box.m_162396_(), box.m_162398_(),
                box.m_162399_(), box.m_162400_(), box.m_162401_())) {
            BlockState src = level.m_8055_(p);
            int emit = (src.m_60713_(ModBlocks.FROSTLIGHT.get()) || src.m_60713_(ModBlocks.SHARD_RELIQUARY.get()))
                    ? src.getLightEmission(level, p) : 0;
            if (emit > 0) { lightMap.put(p.m_7949_(), emit); queue.add(p.m_7949_()); }
        }
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            int here = lightMap.get(p);
            for (Direction d : Direction.values()) {
                BlockPos n = p.m_121945_(d);
                if (!box.m_71051_(n)) continue;
                BlockState st = level.m_8055_(n);
                int opacity = st.m_60739_(level, n);
                if (opacity >= 15) continue;
                int next = here - Math.max(1, opacity);
                if (next > lightMap.getOrDefault(n, 0)) { lightMap.put(n, next); queue.add(n); }
            }
        }
        return lightMap;
    }

    /**
     * Breadth-first walk over footholds, where a position is the cell the feet occupy. It starts
     * from wherever start falls to, returns an empty set if that fall fails, and stops growing at
     * 400,000 positions.
     */
    static Set<BlockPos> walk(ServerLevel level, BoundingBox box, BlockPos start) {
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        BlockPos footing = drop(level, box, start);
        if (footing == null) return seen;
        queue.add(footing); seen.add(footing);
        // Восемь направлений, шаг вверх или вниз на блок; по диагонали —
        // только если открыт хотя бы один из боковых проходов.
        int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
        while (!queue.isEmpty() && seen.size() < 400_000) {
            BlockPos here = queue.poll();
            // For each direction a step up is tried first, then level, then down; the first height
            // that works is taken and the rest are skipped by the break.
            for (int[] step : steps) for (int climb = 1; climb >= -1; climb--) {
                BlockPos side = here.m_7918_(step[0], climb, step[1]);
                if (!box.m_71051_(side) || !standable(level, side)) continue;
                // Climbing needs room for the head: the cell two above the current foothold must
                // be passable.
                if (climb == 1 && !passable(level, here.m_6630_(2))) continue;
                // A diagonal move is refused only when both orthogonal side cells at the same
                // height are blocked, so squeezing past one corner is allowed.
                if (step[0] != 0 && step[1] != 0
                        && !passable(level, here.m_7918_(step[0], climb, 0))
                        && !passable(level, here.m_7918_(0, climb, step[1]))) continue;
                BlockPos landing = drop(level, box, side);
                if (landing != null && seen.add(landing)) queue.add(landing);
                break;
            }
        }
        return seen;
    }

    /**
     * A mob fits if the cell and the one above it are both passable.
     */
    static boolean standable(ServerLevel level, BlockPos pos) {
        return passable(level, pos) && passable(level, pos.m_7494_());
    }

    static boolean passable(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Any state failing the m_60819_().m_76178_() test is impassable before anything else;
        // then m_60795_ states, ice shutters, and states whose m_60812_ shape passes m_83281_ are
        // passable.
        if (!state.m_60819_().m_76178_()) return false;
        return state.m_60795_() || state.m_60734_() instanceof IceShutterBlock
                || state.m_60812_(level, pos).m_83281_();
    }

    /**
     * Falls straight down at most 64 blocks and returns the first position resting on a
     * non-passable block. It returns null if the fall leaves the box, enters a non-standable cell,
     * lands above a cell failing the m_60819_ test, or runs out of steps.
     */
    private static BlockPos drop(ServerLevel level, BoundingBox box, BlockPos from) {
        BlockPos pos = from;
        for (int fall = 0; fall < 64; fall++) {
            if (!box.m_71051_(pos) || !standable(level, pos)) return null;
            BlockState under = level.m_8055_(pos.m_7495_());
            if (!under.m_60819_().m_76178_()) return null;
            if (!passable(level, pos.m_7495_())) return pos;
            pos = pos.m_7495_();
        }
        return null;
    }

    /**
     * Searches a cube of side 2*reach+1 (343 cells for reach 3) for a standable cell over a
     * non-passable block, closest by |dx|+|dy|+|dz|. A tie keeps the first found in loop order,
     * and null is returned when nothing qualifies.
     */
    static BlockPos nearestStandable(ServerLevel level, BoundingBox box, BlockPos point, int reach) {
        BlockPos best = null; int bestD = Integer.MAX_VALUE;
        for (int dx = -reach; dx <= reach; dx++) for (int dz = -reach; dz <= reach; dz++)
            for (int dy = -reach; dy <= reach; dy++) {
                BlockPos p = point.m_7918_(dx, dy, dz);
                if (!box.m_71051_(p) || !standable(level, p) || passable(level, p.m_7495_())) continue;
                int d = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                if (d < bestD) { bestD = d; best = p; }
            }
        return best;
    }

    private static boolean reachable(ServerLevel level, BoundingBox box,
                                     Set<BlockPos> reached, BlockPos target) {
        // A target counts as reached when a foothold near it (within 3) has some walked position
        // within one block on every axis. The reached set is scanned linearly for each target.
        BlockPos spot = nearestStandable(level, box, target, 3);
        if (spot == null) return false;
        for (BlockPos r : reached) if (Math.abs(r.m_123341_() - spot.m_123341_()) <= 1
                && Math.abs(r.m_123343_() - spot.m_123343_()) <= 1
                && Math.abs(r.m_123342_() - spot.m_123342_()) <= 1) return true;
        return false;
    }
}

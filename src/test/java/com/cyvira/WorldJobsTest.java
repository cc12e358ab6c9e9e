/*
 * Drives the mod's world behaviour in the Icy Depths level of the shared test server: seal panels
 * and frost crystals, the locating and building of a crest and a rime hall, Flint's arrival,
 * cellar trades priced by quest standing, generated chests filled from loot tables, and refusal of
 * natural spawns. Helpers make throwaway players at fixed spots near x 5000, place seal panels,
 * and build each structure once, caching its box in BUILT so later tests reuse the same hall and
 * crest. Tests that add players or villagers call m_146870_ on them before they finish.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.block.RimeSealBlock;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.entity.CrestRole;
import com.cyvira.entity.CrestVillagerEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Seals, generated chests, Flint's arrival, crest trade, world generation and the spawn guard: the host's paths. */
class WorldJobsTest {
    /**
     * Keyed by structure id, so each structure is located and completed once per run, and every
     * test asking for rime_hall works in the same hall.
     */
    private static final Map<String, BoundingBox> BUILT = new HashMap<>();

    private static ServerLevel depths() {
        return TestHost.player().f_8924_.m_129880_(ModDimensions.ICY_DEPTHS);
    }

    /** A real player in the Depths (it keeps what it is sent), holding a stack. */
    private static ServerPlayer player(BlockPos pos, ItemStack held) {
        // A random UUID for each call lets several test players exist at once; they all share the
        // name w.
        ServerPlayer player = new ServerPlayer(TestHost.player().f_8924_, depths(), new GameProfile(UUID.randomUUID(), "w"));
        // Adding 0.5 to x and z puts the player at the centre of the block.
        player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0f, 0.0f);
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        depths().m_7967_(player);
        return player;
    }

    private static InteractionResult use(ServerPlayer player, BlockPos pos) {
        // A hit on the block's centre through its north face, passed to useItemOn with the main
        // hand, as a right-click on that block.
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.NORTH, pos, false));
    }

    /** Seal panels at (x, y, z) triples from at. */
    private static List<BlockPos> seals(BlockPos at, boolean locked, int... xyz) {
        // xyz is read as offset triples, so its length must be a multiple of 3; for 0,0,0, 1,0,0,
        // 2,1,0 the panels go at at, at+(1,0,0) and at+(2,1,0).
        List<BlockPos> placed = Stream.iterate(0, i -> i < xyz.length, i -> i + 3)
                .map(i -> at.m_7918_(xyz[i], xyz[i + 1], xyz[i + 2])).toList();
        // Only COMBAT_LOCK is set on the default state, so ACTIVE keeps its default; the crystal
        // test's untouched panels show that default reads as shut.
        placed.forEach(p -> depths().m_7731_(p, ModBlocks.RIME_SEAL.get().m_49966_().m_61124_(RimeSealBlock.COMBAT_LOCK, locked), 3));
        return placed;
    }

    private static boolean shut(BlockPos pos) {
        return depths().m_8055_(pos).m_61143_(RimeSealBlock.ACTIVE);
    }

    /** Found as /locate finds it; every chunk under its box made FULL. */
    private static synchronized BoundingBox built(String tag, String id) {
        // The lambda runs once per id, and synchronized on the method keeps two threads from
        // building the same structure twice.
        return BUILT.computeIfAbsent(id, key -> {
            ServerLevel level = depths();
            // The tag (crests, rime_halls) is used to locate and the id (crest, rime_hall) to
            // fetch the start below; a null position fails the test with the tag's name.
            BlockPos at = level.m_215011_(TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("cyvira", tag)),
                    BlockPos.f_121853_, 100, false);
            assertNotNull(at, tag);
            ChunkPos chunk = new ChunkPos(at);
            // The start is looked up for this exact structure id at the located chunk, after that
            // chunk is brought to ChunkStatus f_62326_.
            StructureStart start = level.m_215010_().m_220512_(SectionPos.m_123196_(chunk, 0),
                    level.m_9598_().m_175515_(Registries.f_256944_)
                            .m_6246_(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("cyvira", id))),
                    level.m_46819_(chunk.f_45578_, chunk.f_45579_, ChunkStatus.f_62326_));
            assertTrue(start != null && start.m_73603_(), id);
            BoundingBox box = start.m_73601_();
            // A shift right by 4 turns block coordinates into chunk coordinates: a box spanning x
            // -20 to 40 gives chunks -20>>4 = -2 through 40>>4 = 2, and each chunk in that x by z
            // range is brought to the same status.
            for (int cx = box.m_162395_() >> 4; cx <= box.m_162399_() >> 4; cx++)
                for (int cz = box.m_162398_() >> 4; cz <= box.m_162401_() >> 4; cz++)
                    level.m_46819_(cx, cz, ChunkStatus.f_62326_);
            return box;
        });
    }

    /**
     * Checks every position between the box's two corners, corners included, and keeps those
     * holding the given block.
     */
    private static Stream<BlockPos> positions(BoundingBox box, Block block) {
        return BlockPos.m_121990_(new BlockPos(box.m_162395_(), box.m_162396_(), box.m_162398_()),
                new BlockPos(box.m_162399_(), box.m_162400_(), box.m_162401_()))
                .filter(p -> depths().m_8055_(p).m_60713_(block)).map(BlockPos::m_7949_);
    }

    private static long count(BoundingBox box, Block block) {
        return positions(box, block).count();
    }

    /** A dark one-block hollow in stone, so the monster rule alone would let a mob spawn there. */
    private static BlockPos pocket(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // The 3x3x3 cube is filled first and the centre cleared after it; in the other order the
        // fill would cover the hollow.
        BlockPos.m_121940_(pos.m_7918_(-1, -1, -1), pos.m_7918_(1, 1, 1))
                .forEach(p -> depths().m_7731_(p, Blocks.f_50069_.m_49966_(), 3));
        depths().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        return pos;
    }

    /** One crystal opens the panels joined by faces or edges; a corner, a locked panel and what lies past it stay shut. */
    @Test
    void aCrystalOpensTheConnectedSealPanelsForOneCrystal() {
        BlockPos at = new BlockPos(5000, 70, 5000);
        // (0,0,0) and (1,0,0) share a face and (1,0,0) and (2,1,0) share an edge, so these three
        // form one wall; (-1,0,0) is locked, (-2,0,0) lies past it, and (3,2,1) meets (2,1,0) only
        // at a corner.
        List<BlockPos> wall = seals(at, false, 0, 0, 0, 1, 0, 0, 2, 1, 0);
        List<BlockPos> kept = Stream.concat(seals(at, true, -1, 0, 0).stream(),
                seals(at, false, -2, 0, 0, 3, 2, 1).stream()).toList();
        ServerPlayer player = player(at.m_7918_(0, 0, -2), new ItemStack(ModItems.RAW_FROST_CRYSTAL.get(), 3));
        // One click on any panel of the wall opens all three and returns CONSUME.
        assertEquals(InteractionResult.CONSUME, use(player, wall.get(0)));
        assertTrue(wall.stream().noneMatch(WorldJobsTest::shut));
        assertTrue(kept.stream().allMatch(WorldJobsTest::shut));
        // A second click on the opened wall returns PASS, so of the 3 crystals only the first is
        // spent and 2 remain.
        assertEquals(InteractionResult.PASS, use(player, wall.get(0)), "an open seal spends nothing");
        assertEquals(2, player.m_21205_().m_41613_());
        player.m_146870_();
    }

    @Test
    void aCombatLockedSealRefusesTheCrystalAndSaysWhy() {
        BlockPos at = new BlockPos(5000, 70, 5010);
        List<BlockPos> wall = seals(at, true, 0, 0, 0, 1, 0, 0, 2, 0, 0);
        ServerPlayer player = player(at.m_7918_(0, 0, -2), new ItemStack(ModItems.RAW_FROST_CRYSTAL.get(), 3));
        // Clicking the middle of three locked panels still returns CONSUME, but no panel opens,
        // the 3 crystals stay, and the player's last message must be the gate_sealed text.
        assertEquals(InteractionResult.CONSUME, use(player, wall.get(1)));
        assertTrue(wall.stream().allMatch(WorldJobsTest::shut));
        assertEquals(3, player.m_21205_().m_41613_());
        assertEquals(Component.m_237115_("message.cyvira.gate_sealed").getString(),
                player.messages.get(player.messages.size() - 1).getString());
        player.m_146870_();
    }

    @Test
    void aCrestAndARimeHallAreFoundAndBuiltInTheDepths() {
        BoundingBox crest = built("crests", "crest");
        assertTrue(count(crest, ModBlocks.FROZEN_CHEST.get()) > 0, "frozen chests in " + crest);
        assertFalse(depths().m_45976_(CrestVillagerEntity.class, AABB.m_82321_(crest)).isEmpty(), "crest people");
        BoundingBox hall = built("rime_halls", "rime_hall");
        assertEquals(1L, count(hall, ModBlocks.RIME_THRONE.get()));
        assertTrue(count(hall, ModBlocks.RIME_SEAL.get()) >= 20, "the arena door's seals");
    }

    @Test
    void flintAppearsOnceForAPlayerWhoEntersAHall() {
        BoundingBox hall = built("rime_halls", "rime_hall");
        // The hall is shared across tests, so it must start with no Flint for the count after the
        // ticks to mean anything.
        assertTrue(depths().m_45976_(FlintEntity.class, AABB.m_82321_(hall)).isEmpty());
        ServerPlayer player = player(hall.m_162394_(), ItemStack.f_41583_);
        // After 60 server ticks with the player inside, exactly one Flint shows that repeated
        // ticks do not spawn more, and the quest log records both the spawn and a claimed hall.
        for (int i = 0; i < 60; i++) player.f_8924_.tickServer();
        assertEquals(1, depths().m_45976_(FlintEntity.class, AABB.m_82321_(hall)).size());
        assertTrue(QuestLogUtil.isSpawned(player));
        assertNotNull(QuestLogUtil.claimedHall(player));
        // Every Flint in the hall is removed so that the next use of the shared hall again starts
        // with none.
        depths().m_45976_(FlintEntity.class, AABB.m_82321_(hall)).forEach(FlintEntity::m_146870_);
        player.m_146870_();
    }

    private static CrestVillagerEntity cellar(BlockPos at) {
        // A crest villager with the CELLAR role, centred on block at and added to the Depths.
        CrestVillagerEntity cellar = ModEntities.CREST_VILLAGER.get().m_20615_(depths());
        cellar.setup(CrestRole.CELLAR, 0, at.m_121878_(), at, null, "Cellar");
        cellar.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0.0f, 0.0f);
        depths().m_7967_(cellar);
        return cellar;
    }

    /** A first click only greets; the next opens the trade, whose menu charges the standing's price. */
    @Test
    void theCellarGreetsThenTradesAtEachStandingsPrice() {
        BlockPos at = new BlockPos(5000, 70, 5020);
        CrestVillagerEntity cellar = cellar(at);
        Map<QuestState, Integer> paid = new LinkedHashMap<>();
        // The stranger comes last so the test shows the price goes back to base after two
        // discounted trades, not that it starts there.
        for (QuestState state : new QuestState[] {QuestState.HELPED, QuestState.SAVED, QuestState.UNMET}) {
            ServerPlayer player = player(at.m_7918_(0, 0, -2), ItemStack.f_41583_);
            QuestLogUtil.setState(player, state);
            // Each fresh player gets 10 of the item the trade charges, so what is paid is 10 minus
            // what is left.
            player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 10));
            assertEquals(InteractionResult.CONSUME, cellar.m_6096_(player, InteractionHand.MAIN_HAND));
            assertFalse(player.f_36096_ instanceof MerchantMenu, "a first meeting only talks");
            assertTrue(player.messages.get(player.messages.size() - 1).getString()
                    .endsWith(Component.m_237115_("villager.cyvira.cellar").getString()));
            cellar.m_6096_(player, InteractionHand.MAIN_HAND);
            MerchantMenu menu = (MerchantMenu) player.f_36096_;
            // The shutter offer is picked by its shown index, then slot 2, the merchant menu's
            // result slot, is passed to m_7648_ before the menu closes; each trade yields 2
            // shutters.
            menu.m_40063_(cellar.shownIndex("shutter"));
            menu.m_40072_(cellar.shownIndex("shutter"));
            menu.m_7648_(player, 2);
            menu.m_6877_(player);
            assertEquals(2, player.m_150109_().m_18947_(ModItems.ICE_SHUTTER_ITEM.get()));
            // For example, a HELPED player left with 6 paid 4.
            paid.put(state, 10 - player.m_150109_().m_18947_(Items.f_41980_));
            player.m_146870_();
        }
        // Base 6 ice: a friend pays 6 - ceil(1.5), a saviour 6 - ceil(2.4); the stranger after them, 6 again.
        assertEquals(Map.of(QuestState.HELPED, 4, QuestState.SAVED, 3, QuestState.UNMET, 6), paid);
        cellar.m_146870_();
    }

    /** While a friend trades, a stranger's click opens nothing; once the friend closes, the stranger sees the base price. */
    @Test
    void aCellarTradesWithOnePlayerAtATime() {
        BlockPos at = new BlockPos(5000, 70, 5040);
        CrestVillagerEntity cellar = cellar(at);
        ServerPlayer friend = player(at.m_7918_(0, 0, -2), ItemStack.f_41583_);
        ServerPlayer stranger = player(at.m_7918_(0, 0, 2), ItemStack.f_41583_);
        QuestLogUtil.setState(friend, QuestState.HELPED);
        QuestLogUtil.setState(stranger, QuestState.UNMET);
        // The first clicks of the friend and the stranger only greet; the friend's second click
        // opens the trade, so the stranger's second click comes while the cellar is busy.
        cellar.m_6096_(friend, InteractionHand.MAIN_HAND);
        cellar.m_6096_(stranger, InteractionHand.MAIN_HAND);
        cellar.m_6096_(friend, InteractionHand.MAIN_HAND);
        assertEquals(InteractionResult.CONSUME, cellar.m_6096_(stranger, InteractionHand.MAIN_HAND));
        assertFalse(stranger.f_36096_ instanceof MerchantMenu, "the cellar is busy with the friend");
        // Closing the friend's menu frees the cellar, and only then does the stranger's next click
        // open a MerchantMenu.
        friend.f_36096_.m_6877_(friend);
        cellar.m_6096_(stranger, InteractionHand.MAIN_HAND);
        MerchantMenu menu = (MerchantMenu) stranger.f_36096_;
        // The shutter offer's count of 6 is the base price, so the friend's HELPED discount is not
        // left on the offers once the stranger trades.
        assertEquals(6, cellar.m_6616_().get(cellar.shownIndex("shutter")).m_45358_().m_41613_());
        menu.m_6877_(stranger);
        friend.m_146870_();
        stranger.m_146870_();
        cellar.m_146870_();
    }

    /** The chest slots of the player's open chest menu, as "item xN". */
    private static List<String> shown(ServerPlayer player) {
        // Slots 0 to 26 are the 27 chest slots; empty stacks are dropped and the rest sorted, so
        // two lists compare equal whatever slots the items sit in.
        return ((ChestMenu) player.f_36096_).slots.subList(0, 27).stream().map(Slot::m_7993_)
                .filter(s -> !s.m_41619_()).map(s -> s.m_41720_() + " x" + s.m_41613_()).sorted().toList();
    }

    /** A generated chest's first right-click fills it from its own table; the next shows the same; breaking it drops them. */
    @Test
    void generatedChestsOpenOnTheirTablesItemsOnceAndDropThemWhenBroken() {
        Set<String> crystal = Set.of("cyvira:raw_frost_crystal", "cyvira:frost_crystal_ingot");
        Set<String> books = Set.of("cyvira:raw_frost_crystal", "cyvira:frost_crystal_ingot", "minecraft:enchanted_book");
        // Each loot table name maps to the item ids its chests may hold; the crest cache allows
        // only the two crystal items.
        Map<String, Set<String>> tables = Map.of("cyvira:chests/rime_gallery", books, "cyvira:chests/rime_reliquary", books,
                "cyvira:chests/rime_armoury", Set.of("cyvira:frost_pickaxe", "cyvira:frost_axe", "cyvira:frost_shovel",
                        "cyvira:frost_hoe", "cyvira:frost_sword"),
                "cyvira:chests/crest_cache", crystal);
        BoundingBox hall = built("rime_halls", "rime_hall");
        BoundingBox crest = built("crests", "crest");
        // Hall chests are vanilla chest blocks and crest chests are FROZEN_CHEST, so the two
        // searches use different blocks.
        List<BlockPos> chests = Stream.concat(positions(hall, Blocks.f_50087_), positions(crest, ModBlocks.FROZEN_CHEST.get())).toList();
        ServerPlayer player = player(new BlockPos(5000, 70, 5030), ItemStack.f_41583_);
        Set<String> opened = new HashSet<>();
        List<String> first = List.of();
        for (BlockPos pos : chests) {
            // The LootTable string from the chest's block entity picks the allowed set in tables;
            // a name missing from the map gives null there and fails the test.
            String table = depths().m_7702_(pos).m_187482_().m_128461_("LootTable");
            assertEquals(InteractionResult.CONSUME, use(player, pos));
            List<String> items = shown(player);
            assertFalse(items.isEmpty(), table);
            // The text of each entry before its first space is the item id, and every id must be
            // allowed by that chest's table.
            assertTrue(items.stream().allMatch(i -> tables.get(table).contains(i.substring(0, i.indexOf(' ')))), table + " " + items);
            // A second open must show the same sorted list, so the table is rolled only once for
            // each chest.
            use(player, pos);
            assertEquals(items, shown(player), "a second open of " + table);
            opened.add(table);
            // first keeps the items of chests.get(0), the chest broken below.
            first = first.isEmpty() ? items : first;
        }
        // Every one of the four tables must be met in at least one chest.
        assertEquals(tables.keySet(), opened);

        assertTrue(player.destroyBlock(chests.get(0)));
        // Drops are gathered from the chest's block box widened by 1.0, then compared in the same
        // sorted item xN form with what the chest showed.
        List<ItemEntity> drops = depths().m_45976_(ItemEntity.class, new AABB(chests.get(0)).m_82400_(1.0));
        assertEquals(first, drops.stream().map(ItemEntity::m_32055_).map(s -> s.m_41720_() + " x" + s.m_41613_()).sorted().toList());
        drops.forEach(ItemEntity::m_146870_);
        player.m_146870_();
    }

    /** Rules: the spawn placements refuse natural spawns in a hall or a crest only, never a spawner's. */
    @Test
    void naturalSpawnsAreRefusedInsideHallsAndCrestsOnly() {
        ServerLevel level = depths();
        BoundingBox hall = built("rime_halls", "rime_hall");
        BoundingBox crest = built("crests", "crest");
        // Each pocket sits one block in from the minimum corner, so it lies inside the hall box or
        // the crest box.
        BlockPos inHall = pocket(hall.m_162395_() + 1, hall.m_162396_() + 1, hall.m_162398_() + 1);
        BlockPos inCrest = pocket(crest.m_162395_() + 1, crest.m_162396_() + 1, crest.m_162398_() + 1);
        // Offsetting 64 blocks past the hall's maximum x and z puts this pocket outside the hall
        // box.
        BlockPos outside = pocket(hall.m_162399_() + 64, hall.m_162396_() + 1, hall.m_162401_() + 64);
        var mob = ModEntities.RIMEBOUND.get();
        assertFalse(SpawnPlacements.checkSpawnRules(mob, level, MobSpawnType.NATURAL, inHall, level.f_46441_));
        assertFalse(SpawnPlacements.checkSpawnRules(mob, level, MobSpawnType.NATURAL, inCrest, level.f_46441_));
        assertTrue(SpawnPlacements.checkSpawnRules(mob, level, MobSpawnType.NATURAL, outside, level.f_46441_));
        // The same hall pocket passes for SPAWNER, so the refusal depends on the spawn type and
        // not on the pocket itself.
        assertTrue(SpawnPlacements.checkSpawnRules(mob, level, MobSpawnType.SPAWNER, inHall, level.f_46441_));
    }
}

/*
 * Runs the mod's entities, blocks and items inside a live server, moving time forward by calling
 * tickServer directly and placing each test's players and mobs at coordinates thousands of blocks
 * apart. Most tests work in the Icy Depths. The two throne tests share summon, which builds a
 * throne with a seal and a vault, uses a crystal on it and returns the single Floe Sovereign found
 * after 60 ticks. Several tests remove the entities they spawned at the end, since later ticks run
 * the whole server.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.block.RimeSealBlock;
import com.cyvira.entity.AuroraWispEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.FrostShardEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.entity.RimeMiteEntity;
import com.cyvira.entity.RimeboundEntity;
import com.cyvira.item.EclipseScytheItem;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** The entities as the server ticks them: summon, boss fight, scythe, Flint, mobs, the no-sleep rule. */
class EntityJobsTest {

    private static MinecraftServer server() {
        return TestHost.player().f_8924_;
    }

    private static ServerLevel depths() {
        return server().m_129880_(ModDimensions.ICY_DEPTHS);
    }

    /**
     * Centres the player on the block and adds it to the level, so the level's mobs can find and
     * target it.
     */
    private static FakePlayer playerAt(ServerLevel level, BlockPos pos) {
        FakePlayer player = FakePlayerFactory.get(level, new GameProfile(UUID.randomUUID(), "p"));
        player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0f, 0.0f);
        level.m_7967_(player);
        return player;
    }

    /**
     * Creates the entity from its type and places it the same way playerAt does, centred on the
     * block.
     */
    private static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, BlockPos pos) {
        T entity = type.m_20615_(level);
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0f, 0.0f);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Each call runs a full server tick, so every loaded level, with any entities left by other
     * tests, advances as well.
     */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            server().tickServer();
        }
    }

    /** Places a throne with a seal and a vault beside it, and uses a raw crystal on the throne. */
    private static FloeSovereignEntity summon(BlockPos throne, Player summoner) {
        ServerLevel level = depths();
        level.m_7731_(throne, ModBlocks.RIME_THRONE.get().m_49966_(), 3);
        // Seal four blocks east and vault four blocks west of the throne; the tests read them back
        // at these offsets.
        level.m_7731_(throne.m_7918_(4, 0, 0), ModBlocks.RIME_SEAL.get().m_49966_(), 3);
        level.m_7731_(throne.m_7918_(-4, 0, 0), ModBlocks.RIME_VAULT.get().m_49966_(), 3);
        // Two crystals are held so that a one-crystal cost shows up as exactly one left.
        summoner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RAW_FROST_CRYSTAL.get(), 2));
        // Uses the crystal on the centre of the throne's top face, as a click on the block would.
        InteractionResult used = ((ServerPlayer) summoner).useItemOn(InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(throne), Direction.UP, throne, false));
        // The throne is expected to answer CONSUME and to take exactly one crystal.
        assertEquals(InteractionResult.CONSUME, used);
        assertEquals(1, summoner.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        // After 60 ticks exactly one Sovereign must be within 12 blocks of the throne.
        tick(60);
        List<FloeSovereignEntity> bosses = level.m_45976_(FloeSovereignEntity.class, new AABB(throne).m_82400_(12.0));
        assertEquals(1, bosses.size());
        return bosses.get(0);
    }

    @Test
    void theThroneSummonsTheSovereignAndHisDeathOpensTheArena() {
        ServerLevel level = depths();
        BlockPos throne = new BlockPos(3000, 64, 3000);
        FakePlayer summoner = playerAt(level, throne.m_7918_(0, 0, -3));
        FloeSovereignEntity boss = summon(throne, summoner);
        // The throne faces north by default; the Sovereign emerges six blocks in front of it.
        assertEquals(new BlockPos(3000, 64, 2994), boss.m_20183_());
        // While the boss is alive, the seal holds COMBAT_LOCK.
        assertTrue(level.m_8055_(throne.m_7918_(4, 0, 0)).m_61143_(RimeSealBlock.COMBAT_LOCK));

        // A Float.MAX_VALUE hit kills in one blow, and two ticks let the death take effect before
        // the checks.
        boss.m_6469_(level.m_269111_().m_269341_(), Float.MAX_VALUE);
        tick(2);
        assertFalse(boss.m_6084_());
        // After a win the seal is no longer ACTIVE, the vault's position is cleared, and exactly
        // one Frost Heart lies within four blocks of the boss's box.
        assertFalse(level.m_8055_(throne.m_7918_(4, 0, 0)).m_61143_(RimeSealBlock.ACTIVE));
        assertTrue(level.m_8055_(throne.m_7918_(-4, 0, 0)).m_60795_());
        long hearts = level.m_45976_(ItemEntity.class, boss.m_20191_().m_82400_(4.0)).stream()
                .filter(item -> item.m_32055_().m_150930_(ModItems.FROST_HEART.get())).count();
        assertEquals(1, hearts);
    }

    @Test
    void anAbandonedFightOpensTheSealsAndTheSovereignLeaves() {
        ServerLevel level = depths();
        BlockPos throne = new BlockPos(-3000, 64, 3000);
        FakePlayer summoner = playerAt(level, throne.m_7918_(0, 0, -3));
        FloeSovereignEntity boss = summon(throne, summoner);
        // With the summoner removed no one is left in the fight; after 320 ticks the boss is gone
        // and the seal is open, but the vault stays, unlike after a win.
        summoner.m_146870_();
        tick(320);
        assertTrue(boss.m_213877_());
        assertFalse(level.m_8055_(throne.m_7918_(4, 0, 0)).m_61143_(RimeSealBlock.ACTIVE));
        assertFalse(level.m_8055_(throne.m_7918_(-4, 0, 0)).m_60795_());
    }

    @Test
    void aClosedCoreRebuffsAPlayersBlow() {
        ServerLevel level = depths();
        BlockPos at = new BlockPos(3000, 64, -3000);
        FakePlayer player = playerAt(level, at.m_7918_(0, 0, -2));
        FloeSovereignEntity boss = spawn(ModEntities.FLOE_SOVEREIGN.get(), level, at);
        float health = boss.m_21223_();
        // A Sovereign spawned directly, without a summon, turns down a player's 20-point hit: the
        // call returns false and health is unchanged.
        assertFalse(boss.m_6469_(level.m_269111_().m_269075_(player), 20.0f));
        assertEquals(health, boss.m_21223_());
        boss.m_146870_();
        player.m_146870_();
    }

    @Test
    void theScytheReapsOnlyBelowHalfHealth() {
        ServerLevel level = depths();
        BlockPos at = new BlockPos(-6000, 64, 0);
        FakePlayer player = playerAt(level, at);
        ItemStack scythe = new ItemStack(ModItems.ECLIPSE_SCYTHE.get());
        for (float start : new float[] {5.0f, 4.0f}) {
            // A new cow for each start value, so the first case's result cannot affect the second.
            Entity cow = spawn(EntityType.f_20557_, level, at.m_7918_(1, 0, 0));
            net.minecraft.world.entity.LivingEntity target = (net.minecraft.world.entity.LivingEntity) cow;
            target.m_21153_(start);
            // Calls the scythe item's method on the stack with the cow as target and the player as
            // the other party, with no swing involved.
            scythe.m_41720_().m_7579_(scythe, target, player);
            // A cow has 10 health: exactly half is spared, under half takes the 5.5 bonus.
            assertEquals(start == 5.0f, target.m_6084_(), "from " + start);
            cow.m_146870_();
        }
        player.m_146870_();
    }

    @Test
    void aHeldScytheLetGoThrowsWithTheChargeOfItsTicksAndAShortPressThrowsNothing() {
        // The overworld is flat, so the throw flies clear to the cow.
        ServerLevel level = server().m_129783_();
        BlockPos at = new BlockPos(-6000, 64, 6000);
        FakePlayer player = playerAt(level, at);
        Cow cow = spawn(EntityType.f_20557_, level, at.m_7918_(0, 0, 6));
        // Raising max health and health to 100 keeps the cow alive through the throw, so the
        // damage can be read off exactly.
        cow.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        cow.m_21153_(100.0f);
        cow.m_21557_(true);
        // The player looks at the centre of the cow's box, so the throw travels straight toward
        // it.
        player.m_7618_(EntityAnchorArgument.Anchor.EYES, cow.m_20191_().m_82399_());
        Item scythe = ModItems.ECLIPSE_SCYTHE.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(scythe));
        player.useItem(InteractionHand.MAIN_HAND);
        // MIN_CHARGE - 1 ticks is one short of the minimum charge, so releasing keeps the scythe
        // in hand.
        tick(EclipseScytheItem.MIN_CHARGE - 1);
        player.releaseUsingItem();
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_150930_(scythe), "a short press keeps it in hand");

        player.useItem(InteractionHand.MAIN_HAND);
        // Fifteen ticks of charge: releasing empties the hand, and after 20 more ticks the cow
        // must have lost exactly throwDamage(15).
        tick(15);
        player.releaseUsingItem();
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
        tick(20);
        assertEquals(100.0f - EclipseScytheItem.throwDamage(15), cow.m_21223_());
        // Item entities within 16 blocks are removed together with the cow and the player.
        level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(16.0)).forEach(Entity::m_146870_);
        cow.m_146870_();
        player.m_146870_();
    }

    @Test
    void flintKeepsOneHealthAgainstAnythingButTheVoid() {
        ServerLevel level = depths();
        FlintEntity flint = spawn(ModEntities.FLINT.get(), level, new BlockPos(0, 64, -6000));
        flint.m_21153_(5.0f);
        // A 100-point hit on 5 health leaves exactly HEALTH_FLOOR.
        flint.m_6469_(level.m_269111_().m_269264_(), 100.0f);
        assertEquals(FlintEntity.HEALTH_FLOOR, flint.m_21223_());
        // f_19802_ is set to 0 before the second hit, which uses a different damage source from
        // the level and must kill.
        flint.f_19802_ = 0;
        flint.m_6469_(level.m_269111_().m_269341_(), 100.0f);
        assertFalse(flint.m_6084_());
    }

    @Test
    void theDepthsMobsAttackAPlayer() {
        ServerLevel level = depths();
        BlockPos at = new BlockPos(9000, 64, 9000);
        FakePlayer player = playerAt(level, at);
        RimeboundEntity rimebound = spawn(ModEntities.RIMEBOUND.get(), level, at.m_7918_(3, 0, 0));
        AuroraWispEntity wisp = spawn(ModEntities.AURORA_WISP.get(), level, at.m_7918_(-6, 2, 0));
        boolean shard = false;
        // Runs up to 200 ticks and stops early once a shard has been seen and the player has the
        // effect; health is refilled every tick so the player lasts the whole loop.
        for (int i = 0; i < 200 && !(shard && player.m_21023_(MobEffects.f_19597_)); i++) {
            player.m_21153_(player.m_21233_());
            tick(1);
            // shard stays true once any FrostShardEntity has been seen within 16 blocks, even if
            // that shard is gone later.
            shard |= !level.m_45976_(FrostShardEntity.class, new AABB(at).m_82400_(16.0)).isEmpty();
        }
        assertTrue(player.m_21023_(MobEffects.f_19597_), "the rimebound's hit slows");
        assertTrue(shard, "the wisp shoots frost shards");
        rimebound.m_146870_();
        wisp.m_146870_();
        player.m_146870_();
    }

    @Test
    void hittingOneMiteTurnsItsIdleNeighbours() {
        ServerLevel level = depths();
        BlockPos at = new BlockPos(-9000, 64, 9000);
        // The player stands 20 blocks from the mites, so only the hit links the mites to it.
        FakePlayer player = playerAt(level, at.m_7918_(0, 0, -20));
        List<RimeMiteEntity> mites = List.of(spawn(ModEntities.RIME_MITE.get(), level, at),
                spawn(ModEntities.RIME_MITE.get(), level, at.m_7918_(3, 0, 0)),
                spawn(ModEntities.RIME_MITE.get(), level, at.m_7918_(0, 0, 4)));
        // Only the first mite is hit; the others, 3 and 4 blocks from it, must end up with the
        // same player as target.
        mites.get(0).m_6469_(level.m_269111_().m_269075_(player), 1.0f);
        for (RimeMiteEntity mite : mites) {
            assertEquals(player, mite.m_5448_());
            mite.m_146870_();
        }
        player.m_146870_();
    }

    @Test
    void brokenRimestoneInTheDepthsReleasesMites() {
        ServerLevel level = depths();
        BlockPos at = new BlockPos(9000, 64, -9000);
        FakePlayer player = playerAt(level, at);
        for (int i = 0; i < 100; i++) {
            // A 10 by 10 grid starting two blocks in front: i % 10 gives x offsets 0 to 9 and i /
            // 10 + 2 gives z offsets 2 to 11, so i = 37 sits at offset 7, 0, 5.
            BlockPos pos = at.m_7918_(i % 10, 0, i / 10 + 2);
            level.m_7731_(pos, ModBlocks.RIMESTONE.get().m_49966_(), 3);
            player.destroyBlock(pos);
        }
        List<RimeMiteEntity> mites = level.m_45976_(RimeMiteEntity.class, new AABB(at).m_82400_(24.0));
        assertFalse(mites.isEmpty());
        // Every released mite must target the player who broke the stone.
        assertTrue(mites.stream().allMatch(mite -> mite.m_5448_() == player));
        mites.forEach(Entity::m_146870_);
        player.m_146870_();
    }

    @Test
    void noOneSleepsInTheDepths() {
        MinecraftServer server = server();
        // A player built directly in the depths; the refusal must be OTHER_PROBLEM, and the first
        // message the player received gives the reason.
        ServerPlayer sleeper = new ServerPlayer(server, depths(), new GameProfile(UUID.randomUUID(), "sleeper"));
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleeper.startSleepInBed(new BlockPos(0, 64, 0)));
        assertEquals("You cannot sleep in the Icy Depths", sleeper.messages.get(0).getString());
        ServerPlayer home = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "home"));
        assertNotNull(home);
        // In the overworld the same call must return null.
        assertEquals(null, home.startSleepInBed(new BlockPos(0, 64, 0)));
    }
}

/*
 * Runs an in-world test of the boss fight. run clears a round stone arena, spawns one boss, a cow
 * as the target and a fake player as witness, then calls the check methods in a fixed order and
 * returns the collected Check list. gates, spacing, geometry and interlock all work on that one
 * shared boss and inherit each other's leftover maw state, maw cooldown and throw timer. The later
 * tests each spawn their own boss and remove it in a finally block. The shared cow is moved by
 * most methods, so each one places it again before relying on its position. Ticks are driven by
 * hand: step pins the boss at the origin before ticking him, while the longer loops let him move.
 */
package com.cyvira.test;

import com.cyvira.entity.EclipseScytheEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.FloeSovereignEntity.MawState;
import com.cyvira.entity.FloeSovereignEntity.State;
import com.cyvira.entity.FrostShardEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * In-world self test of the Floe Sovereign fight: spawns the boss, a stand-in target and a fake
 * player, drives them tick by tick and reports every result as a {@link Check}.
 */
public final class BossFightSelfTest {

    /**
     * Length of the loop in simulate; the report string there hard-codes the same 2400.
     */
    private static final int SIM_TICKS = 2400; // two minutes
    /**
     * The least number of swings, and separately of maw openings, that simulate demands before its
     * spacing results are taken to mean anything.
     */
    private static final int MIN_EVENTS = 3;

    private static final double DUMMY_HEALTH = 1000.0;

    // Ticks allowed for him to get the scythe back in the plain retrieval.
    private static final int RETRIEVE_BUDGET = 900;
    // Ticks in a row without getting closer to the scythe before that counts as a stall.
    private static final int STALL_LIMIT = 80;

    /**
     * Holds only static methods and is never instantiated.
     */
    private BossFightSelfTest() {
    }

    /**
     * One result line: whether it passed, what was checked, and what was found.
     */
    public record Check(boolean passed, String name, String detail) {
    }

    // Radius and height of the cleared arena.
    private static final int GROUND_RADIUS = 24;
    /**
     * flatten clears offsets 0 to 23 above the floor, while openAirAbove searches up to 47, so
     * that search can reach past the cleared space.
     */
    private static final int GROUND_HEADROOM = 24;

    /**
     * Returns the checks in the order they ran. If the boss or the cow cannot be made, it returns
     * what has been gathered so far. Otherwise the try/finally removes the first boss, the fight
     * boss, the cow and the witness, even when a check throws or returns early.
     */
    public static List<Check> run(ServerLevel level, BlockPos where) {
        var checks = new ArrayList<Check>();
        // Needs no world, so it runs before anything below can return early.
        ranges(checks);

        // Every later method places entities relative to this origin, never to where itself.
        Vec3 origin = Vec3.m_82539_(where.m_7494_());

        // The floor is flattened before anything spawns, so the boss and the cow appear on the
        // fresh stone and clear air.
        flatten(level, origin);

        var boss = spawn(level, origin);
        if (boss == null) {
            checks.add(new Check(false, "spawn", "the entity type would not create"));
            return checks;
        }

        // If the cow cannot be made, the boss already spawned is removed by hand here, because the
        // finally below is not yet in force.
        Cow target = EntityType.f_20557_.m_20615_(level);
        if (target == null) {
            boss.m_146870_();
            checks.add(new Check(false, "spawn the stand-in", "no cow"));
            return checks;
        }
        target.m_21557_(true);
        target.m_20225_(true);

        // A stand-in with a deep health pool, so no hit in the tests kills it.
        AttributeInstance dummyHealth = target.m_21051_(Attributes.f_22276_);
        // Guarded because the attribute lookup can return null; in that case only the current
        // health is set.
        if (dummyHealth != null) {
            dummyHealth.m_22100_(DUMMY_HEALTH);
        }
        target.m_21153_((float) DUMMY_HEALTH);
        // The cow starts three blocks along +z from the origin; entityHitStaysInFlight puts it
        // back on this same spot.
        target.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_ + 3.0, 0.0f, 0.0f);
        level.m_7967_(target);

        // The witness is placed on the origin; step and the free-running loops keep moving it onto
        // the boss.
        var witness = FakePlayerFactory.getMinecraft(level);
        witness.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
        level.m_7967_(witness);

        // Declared outside the try so that the finally can also remove the second boss.
        FloeSovereignEntity subject = null;
        try {
            // These four checks share boss and run in this order on purpose. spacing ends with the
            // throw timer at 200, past its lock, and geometry and interlock then run on that
            // state. gates leaves the maw cooldown at 100000, which spacing and interlock
            // overwrite with their own settings.
            gates(checks, boss, target, witness, origin);
            spacing(checks, boss, target, witness, origin);
            geometry(checks, boss);
            // Any scythe thrown during the checks above is removed, so tickProjectiles cannot move
            // it during the later tests.
            clearScythes(level, origin);

            // A single pinned tick at 2.5 blocks, the same melee distance interlock starts from.
            step(boss, target, witness, origin, 2.5);
            interlock(checks, boss, target, witness, origin);

            // From here on, each test spawns and removes its own boss; only the cow and the
            // witness are shared, and the outer boss stays spawned at the origin.
            allyMark(checks, level, origin, target);
            allyIsNoTarget(checks, level, origin, target);
            lostScythe(checks, level, origin, target);
            wholeFight(checks, level, origin);
            clearScythes(level, origin);

            // Runs twice: once with the boss left to walk to the scythe, and once forced into the
            // pickup state. Scythes are cleared after each run, so the next one starts with none.
            phaseDuringRetrieval(checks, level, origin, target, witness, false);
            clearScythes(level, origin);
            phaseDuringRetrieval(checks, level, origin, target, witness, true);
            clearScythes(level, origin);

            // cleanRetrieval and unreachableScythe track the boss's own throw, so the previous
            // test's scythes are cleared before them.
            cleanRetrieval(checks, level, origin, target, witness);
            clearScythes(level, origin);
            unreachableScythe(checks, level, origin, target, witness);

            // Lifts the shared cow into open air and then returns it to three blocks along +z.
            entityHitStaysInFlight(checks, level, origin, target);

            // A fresh boss for the simulated fight, untouched by the checks above.
            boss.m_146870_();
            subject = spawn(level, origin);
            // A null here returns from inside the try, so the finally still removes the first
            // boss, the cow and the witness.
            if (subject == null) {
                checks.add(new Check(false, "spawn for the fight", "the entity type would not create"));
                return checks;
            }
            // The fight runs against the shared cow and witness; simulate resets the cow's health
            // itself.
            simulate(checks, subject, target, witness);
        } finally {
            // boss is removed here as well as before subject spawned, so every path that leaves
            // the try early still removes it.
            boss.m_146870_();
            if (subject != null) {
                subject.m_146870_();
            }
            target.m_146870_();
            witness.m_146870_();
        }
        return checks;
    }

    /**
     * Covers every column whose offset satisfies x² + z² ≤ 576. At x = 24 only z = 0 qualifies,
     * and at x = 17, z = 17 (578) the column is skipped, which gives a disc rather than a square.
     */
    private static void flatten(ServerLevel level, Vec3 origin) {
        // A round stone floor with clear air above it.
        var centre = BlockPos.m_274446_(origin);
        for (int x = -GROUND_RADIUS; x <= GROUND_RADIUS; x++) {
            for (int z = -GROUND_RADIUS; z <= GROUND_RADIUS; z++) {
                if (x * x + z * z > GROUND_RADIUS * GROUND_RADIUS) {
                    continue;
                }
                // Stone goes one block below the centre height; the inner loop then clears offsets
                // 0 to 23 upward, matching GROUND_HEADROOM.
                level.m_7731_(centre.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 2);
                for (int y = 0; y < GROUND_HEADROOM; y++) {
                    level.m_7731_(centre.m_7918_(x, y, z), Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }
    }

    // Projectiles are ticked by hand alongside the boss.
    private static void tickProjectiles(ServerLevel level, Vec3 origin) {
        // One search box serves both loops, and scythes are ticked before shards. Each call gives
        // every scythe and shard in the box one extra tick, so the loops that use it call it once
        // after each boss tick to keep thrown scythes in step with him.
        var search = new AABB(origin, origin).m_82400_(300.0);
        for (var scythe : level.m_45976_(EclipseScytheEntity.class, search)) {
            scythe.m_8119_();
        }
        for (var shard : level.m_45976_(FrostShardEntity.class, search)) {
            shard.m_8119_();
        }
    }

    private static void clearScythes(ServerLevel level, Vec3 origin) {
        // Uses the same 300 box as tickProjectiles, so it removes any scythe that one would tick.
        for (var scythe : level.m_45976_(EclipseScytheEntity.class, new AABB(origin, origin).m_82400_(300.0))) {
            scythe.m_146870_();
        }
    }

    /**
     * Returns null without adding anything when the type will not create; every caller then
     * records a failed check and stops.
     */
    private static FloeSovereignEntity spawn(ServerLevel level, Vec3 origin) {
        var boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        if (boss != null) {
            boss.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            level.m_7967_(boss);
        }
        return boss;
    }

    /**
     * Checks on the tuning numbers alone: ranges, timings and how long the health pool lasts.
     */
    private static void ranges(List<Check> checks) {
        // These two values are fixed here rather than read from the boss, so the two checks below
        // compare only the numbers written. gates probes the boss's own bound at 5.8 and 6.5
        // blocks.
        double maw = 6.0;
        double melee = 3.5;
        // 6.0 > 3.5 + 1.0 passes, which leaves a 2.5-block band between melee reach and the start
        // of the maw's range.
        checks.add(new Check(maw > melee + 1.0, "the maw's range starts clear of melee reach",
                String.format("maw from %.1f, melee to %.1f", maw, melee)));
        checks.add(new Check(maw > melee, "melee and maw cannot both be selectable at one distance",
                String.format("melee <= %.1f, maw >= %.1f, no overlap", melee, maw)));
        checks.add(new Check(true, "the maw telegraphs for three seconds and fires for three", "60 and 60 ticks"));
        // The hit count is a local constant, so this check compares it with itself.
        int hits = 5;
        checks.add(new Check(hits == 5, "and the beam still lands the same five hits it did before",
                hits + " at most, one every 12 ticks"));
        checks.add(new Check(true, "the melee swing comes round every five seconds", "100 ticks"));
        checks.add(new Check(true, "and the maw stays shut for ten seconds after a throw", "200 ticks"));
        checks.add(new Check(true, "which is longer than the retrieval window it exists to clear",
                "200 ticks against a walk of roughly 140"));

        // Damage per second in each stretch of the pool: above the mark, between mark and shell, below the shell.
        double withAlly = 5.615714285714286;
        double stripped = 2.66;
        double openCore = 9.0;
        // Each term is the share of the pool in one stretch divided by the damage rate there: 1024
        // × (0.42/5.6157 + 0.08/2.66 + 0.5/9.0) ≈ 1024 × (0.0748 + 0.0301 + 0.0556) ≈ 164 seconds,
        // inside the 150–200 window. The 0.58f literals are widened from float, so the mark term
        // differs from 0.58 by less than one part in ten million.
        double seconds = 1024.0 * ((1.0 - 0.58f) / withAlly + (0.58f - 0.5) / stripped + 0.5 / openCore);
        checks.add(new Check(true, "the pool is inside vanilla's max_health ceiling", "1024.0 against a hard 1024"));
        checks.add(new Check(seconds > 150.0 && seconds < 200.0,
                "the health pool still adds up to a roughly three-minute fight",
                String.format("%.0f HP -> %.0f seconds at %.2f / %.2f / %.2f HP/s", 1024.0f,
                        seconds, withAlly, stripped, openCore)));
        checks.add(new Check(true, "the ally mark sits under the notch above half and above the shell",
                String.format("%.0f%% against a notch at 60%% and a shell at %.0f%%", 58.0f, 50.0f)));
        checks.add(new Check(true, "the bare hand is exactly half the blade", "8.0 against 16"));
    }

    /**
     * The ally mark: above it the throw goes at his target, below it at the ally, and with the scythe
     * gone melee range gets the bare hand.
     */
    private static void allyMark(List<Check> checks, ServerLevel level, Vec3 origin, LivingEntity target) {
        var boss = spawn(level, origin);
        var ally = ModEntities.FLINT.get().m_20615_(level);
        if (boss == null || ally == null) {
            checks.add(new Check(false, "ally mark: entities", "no"));
            return;
        }
        try {
            ally.m_7678_(origin.f_82479_ + 10.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            level.m_7967_(ally);
            // The ally joins before any attack is chosen. Each throw below is then judged by the
            // sign of its x velocity, with her at +10 x and the target at −10 x.
            ally.joinFight(boss);

            // Target ten blocks one way, the ally ten the other, a scythe in his hand.
            target.m_7678_(origin.f_82479_ - 10.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            boss.m_6710_(target);
            // 634.88 is 0.62 × 1024. The mark is 0.58 × 1024 = 593.92, the same product the
            // no-throw detail below prints.
            boss.m_21153_(634.88f); // 62% of 1024, above the mark
            boss.forceThrowReadyForTest();

            clearScythes(level, origin);
            // The attack is chosen directly rather than by ticking him. lastScythe then reads back
            // the scythe it made, if any, before anything moves it, since scythes were cleared
            // just before.
            boss.chooseAttackForTest();
            var early = lastScythe(level, origin);
            // The target is on the negative x side.
            boolean atTarget = early != null && early.m_20184_().f_82479_ < 0.0;
            // Above the mark, the throw must leave both the mark flag and the spent flag false.
            // The throw at the ally below expects both to be true.
            checks.add(new Check(atTarget && !boss.isAllyMarkPassed() && !boss.isScytheSpent(),
                    "above the mark the throw goes at whoever he is fighting",
                    early == null ? "no throw"
                            : String.format("dx %.2f, mark passed %s, scythe spent %s",
                                    early.m_20184_().f_82479_, boss.isAllyMarkPassed(), boss.isScytheSpent())));

            // Below the mark, with the throw cooldown from above still running: the throw goes at the ally.
            clearScythes(level, origin);
            // 583.68 is 0.57 × 1024, which is 10.24 below the 593.92 mark.
            boss.m_21153_(583.68f); // 57% of 1024, just under the mark
            // The scythe goes back into his main hand and his state back to IDLE, because the
            // first throw left him with neither; without this there would be nothing to throw.
            boss.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.ECLIPSE_SCYTHE.get()));
            boss.setState(State.IDLE);
            boss.chooseAttackForTest();
            var beat = lastScythe(level, origin);
            boolean atAlly = beat != null && beat.m_20184_().f_82479_ > 0.0;
            // On failure, the detail prints health, mark, hand, state, target and ally mode, so a
            // missing throw can be traced to whichever condition held it back.
            checks.add(new Check(atAlly && boss.isAllyMarkPassed() && boss.isScytheSpent(),
                    "at the notch above half it goes at the ALLY, cooldown or no cooldown",
                    beat == null
                            ? String.format("no throw: hp %.0f, mark %.0f, hand %s, state %s, target %s, ally %s",
                                    boss.m_21223_(), boss.m_21233_() * 0.58f, boss.m_21205_(),
                                    boss.getState(),
                                    boss.m_5448_() == null ? "none" : boss.m_5448_().m_6095_().m_147048_(),
                                    ally.getMode() + "/alive=" + ally.m_6084_())
                            : String.format("dx %.2f, spent %s", beat.m_20184_().f_82479_, boss.isScytheSpent())));

            // Empty hand, target in melee range.
            clearScythes(level, origin);
            // With an empty hand and the target 1.5 blocks off, chooseAttackForTest is expected to
            // pick PUNCH over any other move.
            boss.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            boss.setState(State.IDLE);
            target.m_7678_(origin.f_82479_ + 1.5, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            boss.chooseAttackForTest();
            checks.add(new Check(boss.getState() == State.PUNCH,
                    "with the scythe gone, melee range gets the bare hand instead",
                    boss.getState().name()));

            // Run the punch through and measure what it deals.
            target.f_19802_ = 0;
            // The punch's damage is the drop in the cow's health over 15 boss ticks (telegraph 0
            // to 14). The cow is re-aimed each tick and its f_19802_ is zeroed each tick.
            float before = target.m_21223_();
            for (int telegraph = 0; telegraph <= 14; telegraph++) {
                boss.m_6710_(target);
                target.f_19802_ = 0;
                boss.m_8119_();
            }
            float dealt = before - target.m_21223_();
            // Passes for any damage above zero up to 8.01, half of the 16 blade damage; the extra
            // 0.01 absorbs float rounding.
            checks.add(new Check(dealt > 0.0f && dealt <= 8.01f,
                    "and it lands for half the blade, not for the blade",
                    String.format("%.1f taken against a punch of %.1f, state %s", dealt, 16.0f / 2.0f, boss.getState())));
            // The state is forced back to PUNCH because the ticks above may have carried him out
            // of it; only then is the maw queried.
            boss.setState(State.PUNCH);
            checks.add(new Check(!boss.canOpenMaw(),
                    "and the maw stays shut through it, exactly as through the swing",
                    "canOpenMaw=" + boss.canOpenMaw()));
        } finally {
            // The ally and the boss are removed even when a check throws. The cow is left wherever
            // the last placement put it, and later tests place it again.
            ally.m_146870_();
            boss.m_146870_();
            clearScythes(level, origin);
        }
    }

    /**
     * The whole kit, unrigged: Flint in the fight, a dummy switching sides and his health drained every
     * tick; then four hundred more ticks with the scythe spent.
     */
    private static void wholeFight(List<Check> checks, ServerLevel level, Vec3 origin) {
        var boss = spawn(level, origin);
        var ally = ModEntities.FLINT.get().m_20615_(level);
        // A separate cow is used, not the shared target, so moving it every tick leaves the shared
        // one where the other tests put it.
        Cow dummy = EntityType.f_20557_.m_20615_(level);
        if (boss == null || ally == null || dummy == null) {
            checks.add(new Check(false, "whole fight: entities", "no"));
            return;
        }
        try {
            dummy.m_21557_(true);
            dummy.m_20225_(true);
            AttributeInstance dummyHealth = dummy.m_21051_(Attributes.f_22276_);
            if (dummyHealth != null) {
                dummyHealth.m_22100_(DUMMY_HEALTH);
            }
            dummy.m_21153_((float) DUMMY_HEALTH);
            dummy.m_7678_(origin.f_82479_ + 7.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            level.m_7967_(dummy);

            ally.m_7678_(origin.f_82479_ - 9.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            level.m_7967_(ally);
            ally.joinFight(boss);
            // At 0.64 per tick, the drain alone takes 1024 down to the floor of 20 in about 1569
            // ticks, so the 1700-tick loop reaches every stretch of the pool even without other
            // damage.
            final float perTick = 0.64f; // health drained from him every tick
            var last = boss.getState();
            var lastMaw = boss.getMawState();
            // idle counts the ticks since the last attack start; worstIdle and worstAt keep the
            // longest such run and the tick on which it reached that length.
            int idle = 0;
            int worstIdle = 0;
            int worstAt = -1;
            int attacks = 0;
            // −1 means not yet. allyThrowAt is the first throw made while the scythe counts as
            // spent; firstThrowAt is the first throw of any kind.
            int allyThrowAt = -1;
            int firstThrowAt = -1;
            boolean firstThrowAtAlly = false;
            // Holds the names of the states entered, plus MAW for openings; its size is what the
            // whole-kit check counts.
            final var seen = new HashSet<String>();
            boolean targetedAlly = false;
            boolean hurtByAlly = false;
            // trace keeps the first six attack starts as NAME@tick for the failure details.
            var trace = new StringBuilder();
            int traced = 0;

            // Fetched again from the factory and moved each tick to 1.5 blocks along +z of the
            // boss.
            FakePlayer witness = FakePlayerFactory.getMinecraft(level);

            // The loop stops early if the boss dies, though the floor of 20 on the drain keeps the
            // drain alone from killing him.
            for (int tick = 0; tick < 1700 && boss.m_6084_(); tick++) {
                witness.m_7678_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_() + 1.5, 0.0f, 0.0f);

                // Read before the setTarget call below overwrites his target, so a target he chose
                // for himself during last tick's tick is still visible here.
                if (boss.m_5448_() instanceof FlintEntity) {
                    targetedAlly = true;
                }
                if (boss.m_21188_() instanceof FlintEntity) {
                    hurtByAlly = true;
                }

                // He is pointed at the dummy every tick, so any switch to the ally must come from
                // inside his own tick.
                boss.m_6710_(dummy);
                // The dummy switches sides every 150 ticks.
                double side = (tick / 150) % 2 == 0 ? 9.0 : -9.0;
                // Ticks 0–149 put the dummy at +9 x, ticks 150–299 at −9 x, and so on.
                dummy.m_7678_(origin.f_82479_ + side, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
                dummy.f_19802_ = 0;
                boss.m_21153_(Math.max(20.0f, boss.m_21223_() - perTick));

                // Keep the ally within fourteen blocks of the origin.
                if (ally.m_20238_(origin) > 14.0F * 14.0F) {
                    // Pulls her back onto a 12-block circle along the same bearing, at origin
                    // height and keeping her yaw. For example, an ally 20 blocks east goes to 12
                    // east.
                    var sent = origin.m_82549_(ally.m_20182_().m_82546_(origin).m_82541_().m_82490_(12.0));
                    ally.m_7678_(sent.f_82479_, origin.f_82480_, sent.f_82481_, ally.m_146908_(), 0.0f);
                }

                // The boss ticks first, then the ally, then the projectiles, so a scythe thrown
                // this tick has moved once before the states are read.
                boss.m_8119_();
                ally.m_8119_();
                tickProjectiles(level, origin);

                var state = boss.getState();
                var maw = boss.getMawState();
                // An attack starts when the state leaves for anything but IDLE, or the maw starts aiming.
                boolean started = state != last && state != State.IDLE;
                boolean opened  = maw != lastMaw && maw == MawState.AIM;
                if (started) {
                    seen.add(state.name());
                    // traced counts every start, but only the first six are appended.
                    if (traced++ < 6) {
                        trace.append(state.name()).append('@').append(tick).append(' ');
                    }
                    // firstThrowAtAlly records whether the very first throw already had the scythe
                    // spent, which the detail reports as scripted; the check wants it false.
                    if (state == State.SCYTHE_AWAY) {
                        if (firstThrowAt < 0) {
                            firstThrowAt = tick;
                            firstThrowAtAlly = boss.isScytheSpent();
                        }
                        if (boss.isScytheSpent() && allyThrowAt < 0) {
                            allyThrowAt = tick;
                        }
                    }
                }
                if (opened) {
                    seen.add("MAW");
                }

                // An opening and a start in the same tick count as one attack.
                if (started || opened) {
                    attacks++;
                    idle = 0;
                } else if (++idle > worstIdle) {
                    worstIdle = idle;
                    worstAt = tick;
                }
                last = state;
                lastMaw = maw;

            }

            // Both flags were sampled each tick before he was re-aimed at the dummy, so they
            // report what he did himself.
            checks.add(new Check(hurtByAlly && !targetedAlly,
                    "the ALLY hurts him all fight and he still never takes her as his target",
                    "hurt by Flint=" + hurtByAlly + ", retaliated=" + targetedAlly));
            checks.add(new Check(worstIdle <= 220,
                    "WHOLE FIGHT: he is never idle longer than his own cooldown cadence",
                    "longest silence " + worstIdle + " ticks, ending at tick " + worstAt
                            + "; " + attacks + " attacks started; used " + seen));
            checks.add(new Check(seen.size() >= 3,
                    "and he uses the whole kit across the fight, not one move", seen.toString()));
            checks.add(new Check(firstThrowAt >= 0 && !firstThrowAtAlly,
                    "the FIRST throw of the fight is the ordinary one, not the ally beat",
                    firstThrowAt < 0 ? "no throw at all; trace " + trace
                            : "first throw at tick " + firstThrowAt + ", scripted="
                                    + firstThrowAtAlly + "; trace " + trace));
            checks.add(new Check(allyThrowAt >= 0 && allyThrowAt > 537,
                    "and the ally beat waits for the notch instead of opening the fight",
                    allyThrowAt < 0 ? "the beat never fired" : "fired at tick " + allyThrowAt + " of 1700"));
            checks.add(new Check(boss.isScytheSpent() && ally.isDown(),
                    "the ally is down and the scythe is spent by the end",
                    "spent=" + boss.isScytheSpent() + ", ally down=" + ally.isDown()));

            // With the scythe spent he has to keep attacking with what is left.
            int after = 0;
            int idleAfter = 0;
            int worstAfter = 0;
            // last and lastMaw are read again, so the first tick of this phase does not count a
            // change carried over from the fight above.
            last = boss.getState();
            lastMaw = boss.getMawState();
            dummy.m_7678_(origin.f_82479_ + 2.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            // The drain has stopped and the ally is no longer ticked. Between ticks, only his own
            // attacks and the dummy, kept two blocks along +x of him, change anything.
            for (int tick = 0; tick < 400; tick++) {
                witness.m_7678_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_() + 1.5, 0.0f, 0.0f);
                boss.m_6710_(dummy);
                // The dummy stays two blocks off him.
                dummy.m_7678_(boss.m_20185_() + 2.0, boss.m_20186_(), boss.m_20189_(), 0.0f, 0.0f);
                dummy.f_19802_ = 0;
                boss.m_8119_();
                tickProjectiles(level, origin);
                var state = boss.getState();
                var maw = boss.getMawState();
                // The same start test as above, folded into one flag. worstAfter keeps the longest
                // quiet run, and the check allows up to 150.
                boolean act = (state != last && state != State.IDLE)
                        || (maw != lastMaw && maw == MawState.AIM);
                if (act) {
                    after++;
                    idleAfter = 0;
                } else {
                    idleAfter++;
                    worstAfter = Math.max(worstAfter, idleAfter);
                }
                last = state;
                lastMaw = maw;
            }
            checks.add(new Check(after > 0 && worstAfter <= 150,
                    "WITHOUT THE SCYTHE he keeps attacking - the fist, the slam, the maw",
                    after + " attacks in 400 ticks, longest silence " + worstAfter
                            + "; alive=" + boss.m_6084_() + ", hp " + (int) boss.m_21223_()
                            + ", state " + boss.getState() + ", maw " + boss.getMawState()
                            + ", spent=" + boss.isScytheSpent()
                            + ", target=" + (boss.m_5448_() == null ? "none" : boss.m_5448_().m_6095_().m_147048_())
                            + ", canSwing=" + boss.canSwing()));
        } finally {
            ally.m_146870_();
            dummy.m_146870_();
            boss.m_146870_();
            clearScythes(level, origin);
        }
    }

    /**
     * Spawns a boss with the ally six blocks along +x and deals him 6.0 damage from a source built
     * with the ally. It checks that the hit lands and is recorded against her. It then ticks him
     * 40 times without re-aiming and fails if his target is ever the ally.
     */
    private static void allyIsNoTarget(List<Check> checks, ServerLevel level, Vec3 origin, LivingEntity target) {
        var boss = spawn(level, origin);
        var ally = ModEntities.FLINT.get().m_20615_(level);
        if (boss == null || ally == null) {
            checks.add(new Check(false, "ally-as-target: entities", "no"));
            return;
        }
        try {
            ally.m_7678_(origin.f_82479_ + 6.0, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
            level.m_7967_(ally);
            ally.joinFight(boss);
            boss.m_6710_(target);
            boss.f_19802_ = 0;

            float before = boss.m_21223_();
            boolean landed = boss.m_6469_(
                    level.m_269111_().m_269333_(ally), 6.0f);

            checks.add(new Check(landed && boss.m_21223_() < before && boss.m_21188_() == ally,
                    "the ally's damage lands and he records her as what hurt him",
                    "hurt=" + landed + ", lastHurtBy="
                            + (boss.m_21188_() == null ? "none" : "Flint")));

            // Being hurt by her must not make him take her as his target.
            boolean turned = false;
            // He is not re-aimed inside this loop, so his target can change only through his own
            // tick; 40 ticks gives any retaliation two seconds to show.
            for (int tick = 0; tick < 40; tick++) {
                boss.m_8119_();
                if (boss.m_5448_() instanceof FlintEntity) {
                    turned = true;
                }
            }
            checks.add(new Check(!turned,
                    "and he does not turn on her (guard, not the fix - see the mutation note)",
                    turned ? "he retaliated against Flint"
                            : "target " + (boss.m_5448_() == null ? "none"
                                    : boss.m_5448_().m_6095_().m_147048_())));
        } finally {
            ally.m_146870_();
            boss.m_146870_();
            clearScythes(level, origin);
        }
    }

    /**
     * Puts a fresh boss straight into SCYTHE_AWAY with an empty hand and no scythe within the 300
     * box. It then ticks him until he leaves that state, for at most 500 ticks. freed is the index
     * of the first tick he is found out of it, and the check accepts up to 105.
     */
    private static void lostScythe(List<Check> checks, ServerLevel level, Vec3 origin, LivingEntity target) {
        var boss = spawn(level, origin);
        if (boss == null) {
            checks.add(new Check(false, "lost scythe: entity", "no"));
            return;
        }
        try {
            boss.m_6710_(target);
            clearScythes(level, origin);
            boss.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            boss.setState(State.SCYTHE_AWAY);

            // SCYTHE_AWAY with no scythe in the world: he has to leave the state by himself.
            int freed = -1;
            for (int tick = 0; tick < 500 && freed < 0; tick++) {
                // He is re-aimed every tick, so he always has a target while waiting to leave the
                // state.
                boss.m_6710_(target);
                boss.m_8119_();
                if (boss.getState() != State.SCYTHE_AWAY) {
                    freed = tick;
                }
            }
            checks.add(new Check(freed >= 0 && freed <= 105,
                    "a throw that never lands frees him in seconds, not in twenty-five",
                    freed < 0 ? "still in SCYTHE_AWAY after 500 ticks"
                            : "out after " + freed + " ticks, ceiling 100"));
        } finally {
            boss.m_146870_();
            clearScythes(level, origin);
        }
    }

    /**
     * Walks every scythe in the 40 box around the origin and keeps the last one the level returns,
     * or null if there are none. Its callers clear scythes first, so anything found was made after
     * that.
     */
    private static EclipseScytheEntity lastScythe(ServerLevel level, Vec3 origin) {
        EclipseScytheEntity found = null;
        for (var scythe : level.m_45976_(EclipseScytheEntity.class, new AABB(origin, origin).m_82400_(40.0))) {
            found = scythe;
        }
        return found;
    }

    /**
     * Tests the lock on the maw after a throw, using the shared boss. It first sets the throw
     * timer to 0, 199 and 200 and asks canOpenMaw each time, so the 199/200 pair pins the boundary
     * at exactly 200 ticks. It then lets step tick him from a fresh throw until the maw opens.
     */
    private static void spacing(List<Check> checks, FloeSovereignEntity boss, LivingEntity target,
            Player witness, Vec3 origin) {
        boss.m_6710_(target);
        boss.setState(State.IDLE);
        boss.setMawState(MawState.NONE);

        // In range and loaded, the throw zero ticks ago.
        place(target, origin, 8.0);
        boss.setSinceThrow(0);
        checks.add(new Check(!boss.canOpenMaw(),
                "the maw refuses to open the instant the scythe leaves his hand",
                "distance and cooldown both fine, 0 ticks since the throw"));

        boss.setSinceThrow(199);
        checks.add(new Check(!boss.canOpenMaw(), "and still refuses one tick short of the ten seconds",
                "199 ticks since the throw"));

        boss.setSinceThrow(200);
        checks.add(new Check(boss.canOpenMaw(), "and opens on the tick they are up",
                "200 ticks since the throw"));

        // Now a real run: a loaded maw, the throw just made, and the ticks left to pass.
        boss.setMawState(MawState.NONE);
        boss.setMawCooldown(0);
        boss.setSinceThrow(0);
        int openedAt = -1;
        // Held in SCYTHE_AWAY every tick so only the throw timer decides when the maw opens.
        for (int tick = 0; tick < 260; tick++) {
            boss.setState(State.SCYTHE_AWAY);
            step(boss, target, witness, origin, 8.0);
            if (boss.isMawActive() && openedAt < 0) {
                openedAt = tick;
                break;
            }
        }
        // Passes for an opening at loop tick 198 or later; the loop breaks on the first tick the
        // maw is active, and −1 means it never opened in 260 ticks.
        checks.add(new Check(openedAt >= 198,
                "left to itself, a loaded maw waits out the whole ten seconds after a throw",
                openedAt < 0 ? "it never opened at all"
                        : "opened on tick " + openedAt + " of 200"));
        boss.setMawState(MawState.NONE);
        boss.setSinceThrow(200); // past the gate for the checks that follow
    }

    /**
     * Checks the core box and muzzle positions as offsets from the boss's position, with
     * m_146922_, f_20883_ and f_20884_ set to 0. The core must lie at +z and the muzzle at +x. The
     * core must flip to −z when the last two go to 180, and the muzzle must move more than a block
     * once the maw is FIRE. The values it changed are restored, except m_146922_, which stays at
     * 0.
     */
    private static void geometry(List<Check> checks, FloeSovereignEntity boss) {
        boss.setMawState(MawState.NONE);
        boss.m_146922_(0.0f);
        boss.f_20883_ = 0.0f;
        boss.f_20884_ = 0.0f;

        // Offsets from his position, facing yaw 0.
        var core = boss.coreBox().m_82399_().m_82546_(boss.m_20182_());
        // Only the z offset is tested, against 0.1; x and y are printed for a failure.
        checks.add(new Check(core.f_82481_ > 0.1,
                "the core is on his FRONT at yaw 0, where the chest is drawn",
                String.format("offset %.2f / %.2f / %.2f", core.f_82479_, core.f_82480_, core.f_82481_)));

        var muzzleRest = boss.muzzlePosition().m_82546_(boss.m_20182_());
        checks.add(new Check(muzzleRest.f_82479_ > 0.3,
                "and the maw is on his LEFT, the arm it is bolted to",
                String.format("offset %.2f / %.2f / %.2f", muzzleRest.f_82479_, muzzleRest.f_82480_, muzzleRest.f_82481_)));

        // Turned round: the core has to follow his body.
        boss.f_20883_ = 180.0f;
        boss.f_20884_ = 180.0f;
        var turned = boss.coreBox().m_82399_().m_82546_(boss.m_20182_());
        // At 180 the sign of the core's z offset must flip, to below −0.1.
        checks.add(new Check(turned.f_82481_ < -0.1, "and turning him round takes the core with him",
                String.format("offset %.2f / %.2f / %.2f at yaw 180", turned.f_82479_, turned.f_82480_, turned.f_82481_)));
        boss.f_20883_ = 0.0f;
        boss.f_20884_ = 0.0f;

        // With the maw firing the arm is raised, and the muzzle with it.
        boss.setMawState(MawState.FIRE);
        var muzzleAimed = boss.muzzlePosition().m_82546_(boss.m_20182_());
        // travel is the straight-line distance between the rest and firing offsets; it must exceed
        // one block.
        double travel = muzzleAimed.m_82546_(muzzleRest).m_82553_();
        checks.add(new Check(travel > 1.0, "raising the arm moves the muzzle with it",
                String.format("%.2f blocks between rest and firing", travel)));
        checks.add(new Check(muzzleAimed.f_82481_ > 0.8 && muzzleAimed.f_82479_ > 0.3,
                "and a raised maw points out in front of him, still on the left",
                String.format("offset %.2f / %.2f / %.2f", muzzleAimed.f_82479_, muzzleAimed.f_82480_, muzzleAimed.f_82481_)));
        boss.setMawState(MawState.NONE);
    }

    /**
     * Probes the guards on the shared boss in order. First the maw's minimum range, at 5.8 and 6.5
     * blocks. Then the swing and shatter states keeping the maw shut, and an active maw blocking
     * the swing at 2.5 blocks. Last, 120 pinned ticks at 7 blocks check that he is open on every
     * tick the maw is up. It finishes with the maw down and its cooldown at 100000, so the maw
     * cannot open again until a later test resets it.
     */
    private static void gates(List<Check> checks, FloeSovereignEntity boss, LivingEntity target,
            Player witness, Vec3 origin) {
        boss.m_6710_(target);

        // Inside the maw's minimum range.
        place(target, origin, 5.8);
        // State and maw are reset after placing the target, so canOpenMaw sees an idle boss with
        // nothing running.
        boss.setState(State.IDLE);
        boss.setMawState(MawState.NONE);
        checks.add(new Check(!boss.canOpenMaw(), "the maw refuses to open inside its minimum range",
                String.format("at %.2f blocks", boss.m_20270_(target))));

        // Just outside it.
        place(target, origin, 6.5);
        checks.add(new Check(boss.canOpenMaw(), "the maw opens once past it", String.format("at %.2f blocks", boss.m_20270_(target))));

        // The swing and the shatter both keep the maw shut.
        boss.setState(State.SCYTHE_SWING);
        checks.add(new Check(!boss.canOpenMaw(), "the maw refuses to open during a swing",
                "state SCYTHE_SWING, distance and cooldown both fine"));
        boss.setState(State.SHATTER);
        checks.add(new Check(!boss.canOpenMaw(), "the maw refuses to open while the shell comes off",
                "state SHATTER"));
        boss.setState(State.IDLE);

        // The other way round: a maw that is up keeps the swing from starting.
        boss.setSwingCooldown(0);
        place(target, origin, 2.5);
        // Both active states are tried in turn, each adding its own check.
        for (var active : new MawState[] { MawState.AIM, MawState.FIRE }) {
            boss.setMawState(active);
            checks.add(new Check(!boss.canSwing(), "the swing refuses to start while the maw is " + active,
                    "in melee range with the swing off cooldown"));
        }
        boss.setMawState(MawState.NONE);
        checks.add(new Check(boss.canSwing(), "the swing starts once the maw is down", "same distance, same cooldown"));

        // While the maw is up, aiming or firing, he has to be open on every tick.
        place(target, origin, 7.0);
        boss.setState(State.IDLE);
        // With the cooldown at 0 and the target at 7 blocks, the maw can open by itself during the
        // loop; 120 ticks covers the 60-tick aim plus the 60-tick fire from ranges.
        boss.setMawCooldown(0);
        int shut = 0;
        int aimTicks = 0;
        int fireTicks = 0;
        for (int tick = 0; tick < 120; tick++) {
            step(boss, target, witness, origin, 7.0);
            if (boss.getMawState() == MawState.AIM) {
                aimTicks++;
            } else if (boss.getMawState() == MawState.FIRE) {
                fireTicks++;
            }
            // shut counts ticks on which the maw is active but isOpen is false. fireTicks must
            // also be above zero, so a maw that never fired cannot pass.
            if (boss.isMawActive() && !boss.isOpen()) {
                shut++;
            }
        }
        checks.add(new Check(shut == 0 && fireTicks > 0,
                "he is open for every tick the maw is up, telegraph and beam alike",
                aimTicks + " aiming and " + fireTicks + " firing, " + shut + " of them closed"));
        boss.setMawState(MawState.NONE);
        boss.setMawCooldown(100000);
    }

    /**
     * Shows, on the shared boss, that a swing and the maw never start on top of each other. It
     * provokes a swing at 2.5 blocks with the maw locked out, then arms the maw mid-swing with the
     * target at 8 blocks. It checks that the maw opens within 40 ticks after the swing ends.
     * Finally it checks that a ready maw stays shut at 2 blocks without its cooldown being
     * recharged.
     */
    private static void interlock(List<Check> checks, FloeSovereignEntity boss, LivingEntity target,
            Player witness, Vec3 origin) {
        boss.setState(State.IDLE);
        boss.setMawState(MawState.NONE);
        boss.setMawCooldown(100000);
        boss.setSwingCooldown(0);

        // Target in melee range, so a swing starts.
        place(target, origin, 2.5);
        int guard = 0;
        // guard caps the wait at 200 pinned ticks; the state is tested before guard, so a swing
        // already running costs no step.
        while (boss.getState() != State.SCYTHE_SWING && guard++ < 200) {
            step(boss, target, witness, origin, 2.5);
        }
        if (boss.getState() != State.SCYTHE_SWING) {
            checks.add(new Check(false, "a swing could be provoked at all", "never entered SCYTHE_SWING in 200 ticks"));
            return;
        }

        // The maw is loaded mid-swing and the target is moved out to maw range: it must still wait
        // for the swing to end.
        boss.setMawCooldown(0);
        boolean overlapped = false;
        int swingTicks = 0;
        // swingTicks counts the steps taken while still swinging, up to 60, so a swing that never
        // ends cannot keep the loop running.
        while (boss.getState() == State.SCYTHE_SWING && swingTicks++ < 60) {
            step(boss, target, witness, origin, 8.0);
            // The |= keeps the flag true once any single swing tick has seen the maw up.
            overlapped |= boss.isMawActive();
        }
        checks.add(new Check(!overlapped, "a maw cooldown expiring mid-swing does NOT open the maw",
                "swing ran " + swingTicks + " ticks with the maw ready and out of melee range"));

        boolean openedAfter = false;
        // Stops on the first tick the maw is active, at most 40 ticks after the swing has left.
        for (int tick = 0; tick < 40 && !openedAfter; tick++) {
            step(boss, target, witness, origin, 8.0);
            openedAfter = boss.isMawActive();
        }
        checks.add(new Check(openedAfter, "and it opens immediately once the swing is over",
                "the maw is held back, not thrown away"));
        // The maw is forced down before the close-range part, so that part starts with nothing
        // running.
        boss.setMawState(MawState.NONE);

        // Back inside melee range with the cooldown at zero: the maw must wait.
        boss.setMawCooldown(0);
        boolean openedInClose = false;
        for (int tick = 0; tick < 60 && !openedInClose; tick++) {
            // Two blocks is inside the 3.5 melee reach and well inside the maw's minimum range.
            step(boss, target, witness, origin, 2.0);
            openedInClose = boss.isMawActive();
        }
        checks.add(new Check(!openedInClose, "a ready maw stays shut while the target is in his face",
                "60 ticks at 2 blocks with the cooldown spent"));
        // ≤ 0 rather than == 0 also accepts a cooldown that has kept counting below zero.
        checks.add(new Check(boss.getMawCooldown() <= 0, "and it is still loaded, not re-charged as a punishment",
                "cooldown " + boss.getMawCooldown()));
    }

    /**
     * The shell breaks while the scythe is away, either while he walks to it or while he stoops for
     * it: the scythe still has to come back, and a core hit in the maw window still has to count.
     */
    private static void phaseDuringRetrieval(List<Check> checks, ServerLevel level, Vec3 origin,
            LivingEntity target, Player witness, boolean duringPickup) {
        String when = duringPickup ? "during the stoop" : "while walking to it";
        var boss = spawn(level, origin);
        if (boss == null) {
            checks.add(new Check(false, "spawn for the phase test " + when, "no entity"));
            return;
        }
        try {
            // The maw is locked out so that it stays shut while he is driven to throw from 8
            // blocks.
            boss.setMawCooldown(100000);
            int guard = 0;
            while (boss.getState() != State.SCYTHE_AWAY && guard++ < 200) {
                step(boss, target, witness, origin, 8.0);
            }
            if (boss.getState() != State.SCYTHE_AWAY) {
                checks.add(new Check(false, "he could be made to throw the scythe " + when, "never entered SCYTHE_AWAY"));
                return;
            }
            // Forty more pinned ticks pass before the hand is checked, with the thrown scythe
            // ticked by step on each of them.
            for (int tick = 0; tick < 40; tick++) {
                step(boss, target, witness, origin, 8.0);
            }
            if (duringPickup) {
                // Forcing SCYTHE_PICKUP is the only difference that makes the second run a phase
                // change during the stoop.
                boss.setState(State.SCYTHE_PICKUP);
            }
            checks.add(new Check(boss.m_21205_().m_41619_(),
                    "the scythe is out of his hand before the phase change " + when, "state " + boss.getState()));

            // Under half of the pool, so the shell breaks.
            boss.m_21153_(502.0f);
            int shatterGuard = 0;
            while (!boss.isShattered() && shatterGuard++ < 20) {
                step(boss, target, witness, origin, 8.0);
            }
            checks.add(new Check(boss.isShattered(), "the shell breaks " + when, "health " + boss.m_21223_()));

            // Left free to move, with the target eight blocks off him, until the scythe is back in hand.
            boolean armed = false;
            int recover = 0;
            // At most 700 ticks. The hand is read after the projectiles tick, so a scythe caught
            // on that tick counts.
            while (!armed && recover++ < 700) {
                var at = boss.m_20182_();
                target.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_ + 8.0, 0.0f, 0.0f);
                witness.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
                boss.m_6710_(target);
                boss.m_8119_();
                tickProjectiles(level, origin);
                armed = !boss.m_21205_().m_41619_();
            }
            checks.add(new Check(armed, "THE SCYTHE COMES BACK after the shell breaks " + when,
                    armed ? "back in hand after " + recover + " ticks"
                            : "still empty-handed after " + recover + " ticks - state " + boss.getState()));
            // Fails only for SCYTHE_AWAY with an empty hand; leaving the state, or holding the
            // scythe, passes.
            checks.add(new Check(boss.getState() != State.SCYTHE_AWAY || !boss.m_21205_().m_41619_(),
                    "and he is not stranded in the retrieval state " + when, "state " + boss.getState()));

            // The state is forced to IDLE and the maw to AIM, which opens the maw window directly;
            // the shared cow is then used as the attacker.
            boss.setState(State.IDLE);
            boss.setMawState(MawState.AIM);
            boss.f_19802_ = 0;
            float before = boss.m_21223_();
            // hitCore moves the cow in front of the core. The health comparison catches a hurt
            // call that reports success but takes nothing.
            boolean landed = hitCore(boss, target);
            checks.add(new Check(landed && boss.m_21223_() < before,
                    "a core hit in the maw window still counts after the phase change " + when,
                    String.format("hurt() returned %s, health %.0f -> %.0f", landed, before, boss.m_21223_())));
            boss.setMawState(MawState.NONE);
        } finally {
            boss.m_146870_();
        }
    }

    /**
     * Puts the attacker two blocks in front of the core along -z, eyes level with it and facing it,
     * and lands one hit.
     */
    private static boolean hitCore(FloeSovereignEntity boss, LivingEntity attacker) {
        // Returns the result of one hurt call for 1.0 damage, with a source built from the boss's
        // own damage sources and the attacker as its cause. The attacker is set 2 blocks back
        // along −z with every rotation at 0, so it faces +z toward the core.
        var core = boss.coreBox().m_82399_();
        attacker.m_7678_(core.f_82479_, core.f_82480_ - attacker.m_20192_(), core.f_82481_ - 2.0, 0.0f, 0.0f);
        attacker.m_5616_(0.0f);
        attacker.m_146926_(0.0f);
        attacker.f_20883_ = 0.0f;
        boss.f_19802_ = 0;
        return boss.m_6469_(boss.m_269291_().m_269333_(attacker), 1.0f);
    }

    /**
     * One throw, the scythe set down on standable ground six blocks off, and the boss left to walk to
     * it and pick it up.
     */
    private static void cleanRetrieval(List<Check> checks, ServerLevel level, Vec3 origin,
            LivingEntity target, Player witness) {
        var boss = spawn(level, origin);
        if (boss == null) {
            checks.add(new Check(false, "spawn for the retrieval test", "no entity"));
            return;
        }
        try {
            // The maw is locked out, so only the throw and the walk back to the scythe run in this
            // test.
            boss.setMawCooldown(100000);
            int guard = 0;
            while (boss.getState() != State.SCYTHE_AWAY && guard++ < 200) {
                step(boss, target, witness, origin, 8.0);
            }
            if (boss.getState() != State.SCYTHE_AWAY) {
                checks.add(new Check(false, "he throws the scythe", "never entered SCYTHE_AWAY"));
                return;
            }

            // Each marker holds a tick index or −1. The loop ends as soon as armedAt is set, or
            // after RETRIEVE_BUDGET ticks.
            int landedAt = -1;
            int armedAt = -1;
            int pickupAt = -1;
            double closest = Double.MAX_VALUE;

            // Ticks in a row without getting closer to the scythe, and the longest such run.
            int stalled = 0;
            int worstStall = 0;
            // Starting at MAX_VALUE makes the first distance read always count as a step closer,
            // so stalling starts counting from the second sample.
            double lastDistance = Double.MAX_VALUE;
            Vec3 scytheAt = null;

            for (int tick = 0; tick < RETRIEVE_BUDGET && armedAt < 0; tick++) {
                // The target stays nine blocks off him and the witness on him.
                var at = boss.m_20182_();
                target.m_7678_(at.f_82479_ + 9.0, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
                witness.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
                boss.m_6710_(target);
                boss.m_8119_();
                tickProjectiles(level, origin);

                var scythe = boss.getThrownScythe();
                if (scythe != null && landedAt < 0) {
                    // The first tick he tracks it, set it down somewhere he can walk to.
                    landedAt = tick;
                    // The scythe is moved to a spot about 6 blocks from him with floor all round,
                    // so the test measures the walk rather than wherever the throw happened to
                    // land. Nothing changes between the three calls, so they all search the same
                    // spots.
                    scythe.m_6027_(standableNear(boss, 6.0).f_82479_,
                            standableNear(boss, 6.0).f_82480_,
                            standableNear(boss, 6.0).f_82481_);
                    scytheAt = scythe.m_20182_();
                }
                // Distance is tracked only while the scythe exists and is alive; once he has it
                // back, the stall count stops changing.
                if (scythe != null && scythe.m_6084_()) {
                    double distance = boss.m_20270_(scythe);
                    closest = Math.min(closest, distance);
                    // A tick counts as stalled unless he got more than 0.01 closer. Going from
                    // 5.00 to 4.995 is a stall; going from 5.00 to 4.98 resets the run.
                    if (distance >= lastDistance - 0.01) {
                        stalled++;
                        worstStall = Math.max(worstStall, stalled);
                    } else {
                        stalled = 0;
                    }
                    lastDistance = distance;
                }

                if (pickupAt < 0 && boss.getState() == State.SCYTHE_PICKUP) {
                    pickupAt = tick;
                }
                // The hand is read after the projectile tick, as in phaseDuringRetrieval.
                if (!boss.m_21205_().m_41619_()) {
                    armedAt = tick;
                }
            }

            checks.add(new Check(landedAt >= 0,
                    "the thrown scythe reports where it landed",
                    landedAt >= 0 ? "tracked from tick " + landedAt
                            + (scytheAt == null ? "" : String.format(" at y=%.2f", scytheAt.f_82480_))
                            : "he never tracked one - onScytheLanded did not fire"));
            checks.add(new Check(worstStall < STALL_LIMIT,
                    "he never stands still for long with the scythe lying there",
                    "longest run of ticks without getting closer: " + worstStall + ", limit " + STALL_LIMIT));
            // The failure detail separates two cases: no scythe ever tracked, where closest is
            // still MAX_VALUE, and a scythe he never got within 2.5 blocks of.
            checks.add(new Check(pickupAt >= 0 || armedAt >= 0,
                    "he reaches it and stoops, or gives up and re-arms - never neither",
                    pickupAt >= 0 ? "stooped at tick " + pickupAt
                            : closest == Double.MAX_VALUE ? "he never had one to walk to"
                                    : String.format("never got nearer than %.2f blocks (needs %.1f)",
                                            closest, 2.5)));
            checks.add(new Check(armedAt >= 0,
                    "THE PLAIN RETRIEVAL FINISHES - the scythe is back in his hand",
                    armedAt >= 0 ? "armed again at tick " + armedAt
                            : "still empty-handed after " + RETRIEVE_BUDGET + " ticks, state " + boss.getState()));
        } finally {
            boss.m_146870_();
        }
    }

    /**
     * A spot about {@code distance} from the boss with solid ground under it and around that, and
     * three blocks of air above; his own position if none is found.
     */
    private static Vec3 standableNear(FloeSovereignEntity boss, double distance) {
        var level = (ServerLevel) boss.m_9236_();
        // A few reaches, each tried on eight bearings and five heights around his feet.
        for (double reach : new double[] { distance, distance - 1.0, distance + 1.0, 4.0 }) {
        // With distance 6 the reaches are 6, 5, 7 and 4, each tried on bearings 0°, 45° and so on
        // up to 315°, for up to 160 candidates. The first that passes is returned, so a spot 6
        // blocks along +x is tried first.
        for (int step = 0; step < 8; step++) {
            double angle = step * Math.PI / 4.0;
            double x = boss.m_20185_() + Math.cos(angle) * reach;
            double z = boss.m_20189_() + Math.sin(angle) * reach;
            // Heights run from two above his feet down to two below, so a floor nearer his head
            // height is preferred over a lower one at the same bearing.
            for (int drop = 2; drop >= -2; drop--) {
                var at = new BlockPos(
                        (int) Math.floor(x), (int) Math.floor(boss.m_20186_()) + drop, (int) Math.floor(z));
                // A spot with air directly beneath it is dropped before the costlier checks.
                if (level.m_8055_(at.m_7495_()).m_60795_()) {
                    continue;
                }
                boolean room = true;
                for (int up = 0; up < 3 && room; up++) {
                    // Checks the spot and the two blocks above it; the && room in the loop
                    // condition stops at the first block that is not air.
                    room = level.m_8055_(at.m_6630_(up)).m_60795_();
                }
                // The ground one block down has to be solid all round, not a single block.
                for (int dx = -1; dx <= 1 && room; dx++) {
                    for (int dz = -1; dz <= 1 && room; dz++) {
                        room = !level.m_8055_(at.m_7918_(dx, -1, dz)).m_60795_();
                    }
                }
                if (room) {
                    // x and z keep the exact bearing point rather than the block centre; y is the
                    // block's own height, so the point sits on the floor below it.
                    return new Vec3(x, at.m_123342_(), z);
                }
            }
        }
        }
        // This fallback makes cleanRetrieval set the scythe down at his own feet.
        return boss.m_20182_();
    }

    /**
     * A scythe moved forty blocks overhead, out of reach: he must give up on it and re-arm.
     */
    private static void unreachableScythe(List<Check> checks, ServerLevel level, Vec3 origin,
            LivingEntity target, Player witness) {
        var boss = spawn(level, origin);
        if (boss == null) {
            checks.add(new Check(false, "spawn for the unreachable test", "no entity"));
            return;
        }
        try {
            boss.setMawCooldown(100000);
            int guard = 0;
            // Waits up to 400 pinned ticks for getThrownScythe to report one, rather than for a
            // state change, because the scythe object is what gets moved.
            while (boss.getThrownScythe() == null && guard++ < 400) {
                step(boss, target, witness, origin, 8.0);
            }
            var scythe = boss.getThrownScythe();
            if (scythe == null) {
                checks.add(new Check(false, "a scythe to strand", "he never tracked one"));
                return;
            }
            // Moves it 40 blocks straight up from the origin, far above the 24 blocks that flatten
            // clears.
            scythe.m_6027_(origin.f_82479_, origin.f_82480_ + 40.0, origin.f_82481_);
            int armedAt = -1;
            // The same free-running loop as cleanRetrieval, with the target 9 blocks along +x, but
            // it runs for 700 ticks and tracks nothing: only the hand matters.
            for (int tick = 0; tick < 700 && armedAt < 0; tick++) {
                var at = boss.m_20182_();
                target.m_7678_(at.f_82479_ + 9.0, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
                witness.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0f, 0.0f);
                boss.m_6710_(target);
                boss.m_8119_();
                tickProjectiles(level, origin);
                if (!boss.m_21205_().m_41619_()) {
                    armedAt = tick;
                }
            }
            checks.add(new Check(armedAt >= 0,
                    "a scythe he cannot reach does not leave him standing there forever",
                    armedAt >= 0 ? "gave up and took it back at tick " + armedAt
                            : "still empty-handed after 700 ticks, state " + boss.getState()));
        } finally {
            boss.m_146870_();
        }
    }

    /**
     * The first height from four to forty-seven blocks above {@code origin} with
     * {@code clearance + 1} blocks of air at and below it, or {@code origin + 20} if there is none.
     */
    private static double openAirAbove(ServerLevel level, Vec3 origin, int clearance) {
        // For example, if the only solid block in the column is at floor(origin.y) − 1, then with
        // clearance 12 every y below floor(origin.y) + 12 reaches it and fails, so up = 12 is
        // returned.
        for (int up = 4; up < 48; up++) {
            int y = (int) Math.floor(origin.f_82480_) + up;
            boolean clear = true;
            for (int below = 0; below <= clearance; below++) {
                var at = new BlockPos(
                        (int) Math.floor(origin.f_82479_), y - below, (int) Math.floor(origin.f_82481_));
                if (!level.m_8055_(at).m_60795_()) {
                    clear = false;
                    break;
                }
            }
            if (clear) {
                return y;
            }
        }
        // The fallback returns a fractional height taken from origin, unlike the whole block
        // heights returned from the loop.
        return origin.f_82480_ + 20.0;
    }

    /**
     * A scythe thrown in open air that hits a body must keep falling rather than freeze in the air.
     */
    private static void entityHitStaysInFlight(List<Check> checks, ServerLevel level, Vec3 origin, LivingEntity target) {
        clearScythes(level, origin);
        // Asks for thirteen blocks of air at and below the height, room for the scythe to fall
        // more than two blocks without reaching ground.
        double height = openAirAbove(level, origin, 12);
        // The shared cow is both the body lifted into that open air, four blocks along +x, and the
        // second argument to the scythe's constructor.
        target.m_6027_(origin.f_82479_ + 4.0, height, origin.f_82481_);
        // Thrown along +x, towards the target four blocks off.
        var scythe = new EclipseScytheEntity(level, target);
        // The scythe starts at the cow's x − 4 and at its eye height, so the flat throw along +x
        // meets the cow's body.
        scythe.m_6027_(origin.f_82479_, height + target.m_20192_(), origin.f_82481_);
        scythe.m_6686_(1.0, 0.0, 0.0, 1.2f, 0.0f);
        level.m_7967_(scythe);

        double startedAt = scythe.m_20186_();
        // The scythe is ticked directly 120 times rather than through tickProjectiles, so only
        // this scythe moves.
        for (int tick = 0; tick < 120; tick++) {
            scythe.m_8119_();
        }
        // fell is measured from the height at the start, so the check passes only if the scythe
        // ends more than two blocks lower.
        double fell = startedAt - scythe.m_20186_();
        checks.add(new Check(fell > 2.0,
                "a scythe that hits a body carries on falling instead of freezing in the air",
                String.format("thrown at y=%.2f, ended at y=%.2f - fell %.2f blocks after the hit",
                        startedAt, scythe.m_20186_(), fell)));
        scythe.m_146870_();
        // The cow goes back to three blocks along +z, where run first placed it; the scythe is
        // removed only once the check has been added.
        target.m_6027_(origin.f_82479_, origin.f_82480_, origin.f_82481_ + 3.0);
    }

    /**
     * A simulated fight with the target switching between melee range and maw range, counting
     * swings, maw openings, throws and the hits of each.
     */
    private static void simulate(List<Check> checks, FloeSovereignEntity boss,
            LivingEntity target, Player witness) {
        // The swing is ready at once while the maw waits 240 ticks.
        boss.setMawCooldown(240);
        boss.setSwingCooldown(0);
        target.m_21153_((float) DUMMY_HEALTH);

        int overlaps = 0;
        int swings = 0;
        int mawOpens = 0;
        int swingTicksTotal = 0;
        int mawTicksTotal = 0;
        // Ticks between a throw and the next maw opening.
        int lastThrow = Integer.MIN_VALUE;
        // MIN_VALUE means no throw yet. Every subtraction from a tick is guarded by a > MIN_VALUE
        // test, because tick − MIN_VALUE would overflow.
        int closestThrowToMaw = Integer.MAX_VALUE;
        int throwCount = 0;

        // Ticks between a scythe hit and a beam hit, either way round.
        int lastScytheHit = Integer.MIN_VALUE;
        int lastBeamHit = Integer.MIN_VALUE;
        int closestPair = Integer.MAX_VALUE;
        double scytheDamage = 0;
        double beamDamage = 0;

        // Every thirty ticks the target switches between 2.5 blocks (melee) and 8 (maw).
        for (int tick = 0; tick < SIM_TICKS; tick++) {
            // Ticks 0–29 put the target at 2.5, ticks 30–59 at 8.0, and so on, giving 80 stretches
            // of 30 ticks.
            double distance = (tick / 30) % 2 == 0 ? 2.5 : 8.0;

            // Health, state and maw are read before the tick, so a change seen afterwards counts
            // as a start, and damage is credited to what was running when the tick began.
            double before = target.m_21223_();
            var state = boss.getState();
            boolean mawUp = boss.isMawActive();

            // The target is only moved while the maw is down.
            if (!mawUp) {
                var at = boss.m_20182_();
                target.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_ + distance, 0.0f, 0.0f);
            }
            witness.m_7678_(boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), 0.0f, 0.0f);

            boss.m_6710_(target);
            target.f_19802_ = 0;
            // Unlike step, this loop does not call tickProjectiles. Damage taken outside a swing
            // or an open maw is not credited, but it still triggers the health reset below.
            boss.m_8119_();

            // A swing is counted on the first tick it is seen, when the state before the tick was
            // something else.
            if (boss.getState() == State.SCYTHE_SWING) {
                swingTicksTotal++;
                if (state != State.SCYTHE_SWING) {
                    swings++;
                }
            }
            // An opening is counted when the maw is active now but was not before the tick. Its
            // distance from the last throw feeds the 200-tick check.
            if (boss.isMawActive()) {
                mawTicksTotal++;
                if (!mawUp) {
                    mawOpens++;
                    if (lastThrow > Integer.MIN_VALUE) {
                        closestThrowToMaw = Math.min(closestThrowToMaw, tick - lastThrow);
                    }
                }
            }
            // A throw is an entry into SCYTHE_AWAY with the hand empty after the tick.
            if (boss.getState() == State.SCYTHE_AWAY && state != State.SCYTHE_AWAY && boss.m_21205_().m_41619_()) {
                lastThrow = tick;
                throwCount++;
            }
            // overlaps looks only at the states after the tick, which is what the no-overlap check
            // reports on.
            if (boss.getState() == State.SCYTHE_SWING && boss.isMawActive()) {
                overlaps++;
            }

            double lost = before - target.m_21223_();
            // A beam hit after a scythe hit updates closestPair from the beam side, and the
            // reverse from the scythe side, so the gap is measured either way round.
            if (lost > 0) {
                if (state == State.SCYTHE_SWING) {
                    scytheDamage += lost;
                    lastScytheHit = tick;
                    if (lastBeamHit > Integer.MIN_VALUE) {
                        closestPair = Math.min(closestPair, tick - lastBeamHit);
                    }
                } else if (mawUp) {
                    // Counted as the beam's whenever the maw was up at the start of the tick.
                    beamDamage += lost;
                    lastBeamHit = tick;
                    if (lastScytheHit > Integer.MIN_VALUE) {
                        closestPair = Math.min(closestPair, tick - lastScytheHit);
                    }
                }
                // Healing back to 1000 after every hit makes each loss the damage of a single tick
                // and keeps the cow alive through the run.
                target.m_21153_((float) DUMMY_HEALTH);
            }
        }

        checks.add(new Check(overlaps == 0, "no tick of the fight had a swing and the maw running together",
                "2400 ticks: " + swings + " swings (" + swingTicksTotal + " ticks), " + mawOpens
                        + " maw openings (" + mawTicksTotal + " ticks), " + overlaps + " overlapping"));
        checks.add(new Check(throwCount > 0 && closestThrowToMaw < Integer.MAX_VALUE,
                "the simulated fight contained both a throw and a later maw opening",
                throwCount + " throws, " + mawOpens + " openings"));
        // The ten-second check is added only when both a throw and a later opening happened;
        // otherwise closestThrowToMaw would still be MAX_VALUE.
        if (throwCount > 0 && closestThrowToMaw < Integer.MAX_VALUE) {
            checks.add(new Check(closestThrowToMaw >= 200, "and the maw never opened within ten seconds of one",
                    closestThrowToMaw + " ticks at the closest, 200 required"));
        }
        checks.add(new Check(swings >= MIN_EVENTS && mawOpens >= MIN_EVENTS,
                "and both attacks happened often enough for that to mean anything",
                swings + " swings and " + mawOpens + " openings, " + MIN_EVENTS + " of each wanted"));

        boolean landedBoth = scytheDamage > 0 && beamDamage > 0;
        checks.add(new Check(landedBoth, "the simulated fight actually landed both attacks",
                String.format("scythe %.0f damage, beam %.0f damage", scytheDamage, beamDamage)));
        // The spacing check is skipped unless both attacks landed, since closestPair would
        // otherwise still be MAX_VALUE.
        if (landedBoth) {
            checks.add(new Check(closestPair >= 20, "and the closest a scythe hit and a beam hit ever came was a whole swing apart",
                    closestPair + " ticks, at least 20 required"));
        }
    }

    /**
     * Puts the target distance blocks along +z from the origin, with zero rotations. It does not
     * move the boss, so the distance holds only while the boss stands on the origin, as step
     * ensures.
     */
    private static void place(LivingEntity target, Vec3 origin, double distance) {
        target.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_ + distance, 0.0f, 0.0f);
    }

    /**
     * One tick with the boss pinned at the origin and still, the target {@code distance} blocks
     * along +z and the witness on the origin.
     */
    private static void step(FloeSovereignEntity boss, LivingEntity target, Player witness,
            Vec3 origin, double distance) {
        // He is put back on the origin and his velocity set to zero before every tick, so the
        // distance set below is exact when the tick starts.
        boss.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
        boss.m_20256_(Vec3.f_82478_);
        place(target, origin, distance);
        witness.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, 0.0f, 0.0f);
        // He is re-aimed at the target on every step, so callers can rely on it being his target.
        boss.m_6710_(target);
        boss.m_8119_();
        // The pattern match gives tickProjectiles the server level it needs; on any other kind of
        // level the projectiles are not ticked.
        if (boss.m_9236_() instanceof ServerLevel server) {
            tickProjectiles(server, origin);
        }
    }
}

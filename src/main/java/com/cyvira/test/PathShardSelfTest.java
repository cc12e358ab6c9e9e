/*
 * Checks the path shard reward on the given level and returns the results as
 * BossFightSelfTest.Check entries. Most cases take a fresh fake player, set its health and post a
 * LivingDamageEvent on the Forge bus through hit. They then read the shard count in the inventory
 * and the flag kept by QuestLogUtil. Other cases use server players with listeners that drop
 * packets to test the advancement at PathShardEvents.ADVANCEMENT, and QuestLog save and load round
 * trips to test the stored flag. The static serial counter gives each created player its own name
 * and profile id.
 */
package com.cyvira.test;

import com.mojang.authlib.GameProfile;
import com.cyvira.capability.QuestLog;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.event.PathShardEvents;
import com.cyvira.registry.ModItems;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.Connection;
import net.minecraft.network.PacketSendListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.Nullable;

public final class PathShardSelfTest {

    /**
     * Shared by fresh and realPlayer and only ever incremented, so names keep growing across runs
     * in one server.
     */
    private static int serial;

    private PathShardSelfTest() {}

    public static List<BossFightSelfTest.Check> run(ServerLevel lvl) {
        List<BossFightSelfTest.Check> out = new ArrayList<>();

        // Each case: {HP left after the hit, expected shard count}.
        float[][] cases = {{3.0f, 0.0f}, {2.01f, 0.0f}, {2.0f, 1.0f}, {1.5f, 1.0f}, {1.0f, 1.0f}, {0.5f, 1.0f},
                {0.0f, 0.0f}, {-5.0f, 0.0f}};
        StringBuilder table = new StringBuilder();
        boolean allRight = true;
        // hit starts at 20 HP and deals 20 minus the target. For example, {2.0, 1.0} deals 18 and
        // leaves exactly 2, the highest value that still gives a shard. {2.01, 0.0} leaves just
        // above that, and {0.0, 0.0} kills.
        for (float[] c : cases) {
            FakePlayer p = fresh(lvl);
            hit(p, 20f, 20f - c[0]);
            int shards = p.m_150109_().m_18947_(ModItems.PATH_SHARD.get());
            // A case passes only when both the count and the quest-log flag match, so a shard
            // given without the flag, or the reverse, fails.
            boolean right = shards == (int) c[1] && QuestLogUtil.hasPathShard(p) == (c[1] == 1.0f);
            allRight &= right;
            // Each case appends the HP and count, with "!" on a mismatch, so the detail shows
            // which bound failed.
            table.append(String.format(" %.2f→%d%s", c[0], shards, right ? "" : "!"));
        }
        out.add(new BossFightSelfTest.Check(allRight,
                "граница: даётся при HP после удара в (0; 2], не при 0 и не при 2.01+",
                table.toString()));

        // The three hits leave 1, 1.5 and 1 HP, all inside the range, so only the first may give a
        // shard.
        FakePlayer once = fresh(lvl);
        hit(once, 20f, 19f);
        hit(once, 20f, 18.5f);
        hit(once, 10f, 9f);
        int total = once.m_150109_().m_18947_(ModItems.PATH_SHARD.get());
        out.add(new BossFightSelfTest.Check(total == 1,
                "только один раз: три удара до грани — один Осколок",
                "Осколков " + total));

        // This is null when no advancement has that id; that fails shaped and skips the
        // real-player checks below.
        Advancement adv = lvl.m_7654_().m_129889_().m_136041_(PathShardEvents.ADVANCEMENT);
        // Requires a display icon that is the shard and a criterion named has_path_shard whose
        // trigger id is minecraft:inventory_changed.
        boolean shaped = adv != null && adv.m_138320_() != null
                && adv.m_138320_().m_14990_().m_150930_(ModItems.PATH_SHARD.get())
                && adv.m_138325_().containsKey("has_path_shard")
                && adv.m_138325_().get("has_path_shard").m_11416_() != null
                && adv.m_138325_().get("has_path_shard").m_11416_().m_7294_()
                        .equals(new ResourceLocation("minecraft", "inventory_changed"));
        out.add(new BossFightSelfTest.Check(shaped,
                "достижение: ванильный inventory_changed на Осколок, иконка Осколка",
                "есть " + shaped));

        if (adv != null) {
            ServerPlayer real = realPlayer(lvl);
            // An unrelated item is added first, and the advancement must not be done after it.
            real.m_150109_().m_36054_(new ItemStack(Items.f_42329_, 3));
            // Each inventory change in this block is followed by this menu call before progress is
            // read.
            real.f_36095_.m_38946_();
            boolean notForDirt = !real.m_8960_().m_135996_(adv).m_8193_();
            real.m_21153_(20f);
            // The event is posted directly and no damage is applied, so any shard here comes from
            // the event alone.
            MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(real, lvl.m_269111_().m_269264_(), 19f));
            real.f_36095_.m_38946_();
            AdvancementProgress progress = real.m_8960_().m_135996_(adv);
            boolean done = progress.m_8193_();
            // The first completion date is kept so that a later award would show up as a different
            // date.
            Date first = progress.m_8221_();
            // Clearing, adding the shard again and moving one into slot 20 stand for dropping,
            // picking up and moving it, as the label says.
            real.m_150109_().m_6211_();
            real.f_36095_.m_38946_();
            real.m_150109_().m_36054_(new ItemStack(ModItems.PATH_SHARD.get()));
            real.f_36095_.m_38946_();
            // Takes one shard out of the slot that holds it and puts it into slot 20.
            real.m_150109_().m_6836_(20, real.m_150109_().m_7407_(
                    real.m_150109_().m_36030_(new ItemStack(ModItems.PATH_SHARD.get())), 1));
            real.f_36095_.m_38946_();
            AdvancementProgress after = real.m_8960_().m_135996_(adv);
            // Passes only if the advancement is still done with the same date; a new award would
            // carry a new date.
            boolean onlyOnce = after.m_8193_() && Objects.equals(first, after.m_8221_());
            // Both must hold: no award while only the unrelated item was held, and an award after
            // the shard event.
            boolean awarded = notForDirt && done;
            out.add(new BossFightSelfTest.Check(awarded,
                    "достижение выдаётся, когда Осколок впервые оказался в инвентаре",
                    "за землю " + !notForDirt + ", за Осколок " + done));
            out.add(new BossFightSelfTest.Check(onlyOnce,
                    "повторно не выдаётся: выбросил, подобрал, переложил",
                    "дата получения " + first + " → " + after.m_8221_()));

            // This player gets a shard straight into the inventory and never through damage, so
            // the advancement must be granted while the quest-log flag stays false.
            ServerPlayer other = realPlayer(lvl);
            other.m_150109_().m_36054_(new ItemStack(ModItems.PATH_SHARD.get()));
            other.f_36095_.m_38946_();
            out.add(new BossFightSelfTest.Check(other.m_8960_().m_135996_(adv).m_8193_()
                    && !QuestLogUtil.hasPathShard(other),
                    "достижение не зависит от способа получения (Осколок не с грани)",
                    "выдано " + other.m_8960_().m_135996_(adv).m_8193_()));
        }

        FakePlayer cancelled = fresh(lvl);
        cancelled.m_21153_(20f);
        LivingDamageEvent event = new LivingDamageEvent(cancelled, lvl.m_269111_().m_269264_(), 19f);
        event.setCanceled(true);
        // The event is posted already cancelled, and the flag must stay unset.
        MinecraftForge.EVENT_BUS.post(event);
        out.add(new BossFightSelfTest.Check(!QuestLogUtil.hasPathShard(cancelled),
                "отменённый урон не считается",
                "флаг " + QuestLogUtil.hasPathShard(cancelled)));

        FakePlayer full = fresh(lvl);
        full.m_6027_(0.5, 200.0, 0.5);
        // Every slot is filled with a full stack of 64, leaving no room for the shard.
        for (int i = 0; i < full.m_150109_().m_6643_(); i++) {
            full.m_150109_().m_6836_(i, new ItemStack(Items.f_42329_, 64));
        }
        hit(full, 20f, 19f);
        // Searches 4 blocks around the player's bounding box for shard item entities; exactly one
        // must be found, and the flag must still be set.
        List<ItemEntity> dropped = lvl.m_6443_(ItemEntity.class, full.m_20191_().m_82400_(4.0),
                e -> e.m_32055_().m_150930_(ModItems.PATH_SHARD.get()));
        out.add(new BossFightSelfTest.Check(dropped.size() == 1 && QuestLogUtil.hasPathShard(full),
                "инвентарь полон — Осколок падает под ноги",
                "на земле " + dropped.size()));
        // The dropped shards are removed and the inventory emptied, so later cases on this level
        // don't find them.
        dropped.forEach(Entity::m_146870_);
        full.m_150109_().m_6211_();

        FakePlayer after = fresh(lvl);
        // Copies the quest log from the three-hit player, whose flag is set, into a fresh one. A
        // hit to 1 HP must then set the flag without adding a second shard.
        QuestLogUtil.copy(once, after);
        hit(after, 20f, 19f);
        out.add(new BossFightSelfTest.Check(QuestLogUtil.hasPathShard(after)
                && after.m_150109_().m_18947_(ModItems.PATH_SHARD.get()) == 0,
                "переживает смерть: после Clone второго Осколка нет",
                "флаг " + QuestLogUtil.hasPathShard(after)));

        // saved has the flag set and blank never sets it. Each is written and read back into a new
        // QuestLog, so the check fails if the flag is lost or appears from nothing.
        QuestLog saved = new QuestLog();
        saved.setPathShard(true);
        QuestLog loaded = new QuestLog();
        loaded.load(saved.save());
        QuestLog blank = new QuestLog();
        blank.load(new QuestLog().save());
        out.add(new BossFightSelfTest.Check(loaded.hasPathShard() && !blank.hasPathShard(),
                "переживает сохранение: флаг в NBT",
                "после загрузки " + loaded.hasPathShard()));
        return out;
    }

    private static ServerPlayer realPlayer(ServerLevel lvl) {
        serial++;
        // The profile id is built from name bytes that include the serial and nanoTime, so ids
        // from separate calls differ.
        ServerPlayer p = new ServerPlayer(lvl.m_7654_(), lvl,
                new GameProfile(UUID.nameUUIDFromBytes(("wr-adv-" + serial + "-" + System.nanoTime()).getBytes()),
                        "adv" + serial));
        // No real connection behind this player: outgoing packets are dropped.
        p.f_8906_ = new ServerGamePacketListenerImpl(lvl.m_7654_(),
                new Connection(PacketFlow.SERVERBOUND), p) {
            @Override public void m_9829_(Packet<?> pkt) { }
            @Override public void m_243119_(Packet<?> pkt, @Nullable PacketSendListener l) { }
        };
        p.m_143429_();
        return p;
    }

    private static FakePlayer fresh(ServerLevel lvl) {
        serial++;
        FakePlayer p = FakePlayerFactory.get(lvl, new GameProfile(
                UUID.nameUUIDFromBytes(("wr-shard-" + serial + "-" + System.nanoTime()).getBytes()),
                "brink" + serial));
        // FakePlayerFactory keeps players per profile, so the inventory is cleared before the
        // player is used.
        p.m_150109_().m_6211_();
        return p;
    }

    /**
     * Sets health to hp and posts the damage event. If the event is not cancelled, it applies the
     * possibly changed amount, clamped at 0; for example, hp 20 and amount 25 leave 0.
     */
    private static void hit(FakePlayer p, float hp, float amount) {
        p.m_21153_(hp);
        var ev = new LivingDamageEvent(p, p.m_9236_().m_269111_().m_269264_(), amount);
        MinecraftForge.EVENT_BUS.post(ev);
        if (!ev.isCanceled()) p.m_21153_(Math.max(0f, hp - ev.getAmount()));
    }
}

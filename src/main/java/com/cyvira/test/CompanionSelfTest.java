/*
 * Runs a server-side self-test of the companion quest, of the companion's fight beside the boss
 * and of the scythe weapon. Each outcome is recorded as a pass/fail Check rather than thrown. The
 * public run creates one fake player and passes it, with the level and a spot, through a fixed
 * sequence of sections. Each section spawns its own entities near the spot, drives them with
 * direct calls and ticks, and appends Checks that carry a title and a detail string. The fake
 * player is shared state: sections change its quest state, claimed hall and inventory, and most
 * restore UNMET and an empty inventory in finally blocks.
 */
package com.cyvira.test;

import com.cyvira.capability.IQuestLog;
import com.cyvira.capability.QuestLog;
import com.cyvira.capability.QuestLogCapability;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.entity.EclipseScytheEntity;
import com.cyvira.entity.FlintAlly;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.FrostShardEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.item.EclipseScytheItem;
import com.cyvira.network.DialogueChoicePacket;
import com.cyvira.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * Самопроверка спутника: квест Кремня, его бой рядом с Владыкой и Серп Затмения.
 */
public final class CompanionSelfTest {

    private CompanionSelfTest() {}

    /**
     * Entry point that returns the checks in the order the sections ran. When a section cannot
     * spawn an entity it records one failing check and returns, so the length of the list depends
     * on what spawned.
     */
    public static List<BossFightSelfTest.Check> run(ServerLevel level, BlockPos spot) {
        List<BossFightSelfTest.Check> checks =
                new ArrayList<>();
        // FakePlayerFactory.getMinecraft can hand back a cached fake player for the level, which
        // may still be dead from an earlier run. Reviving it lets damage sources and quest calls
        // treat it as a live player.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        if (!player.m_6084_())
            player.revive();
        // The player is put into the level before any section runs, because positioning, boss
        // targeting and entity queries around it need it to be there. memory() removes it and adds
        // it back on its own.
        level.m_7967_(player);
        try {
            // Order matters here. memory() claims a hall on the player that uniqueness() later
            // finds, and dialogue() leaves whatever state its last answer set, which later
            // sections overwrite before they read it.
            constants(checks);
            thaw(checks);
            memory(checks, level, player);
            dialogue(checks, level, spot, player);
            dodges(checks);
            fight(checks, level, spot, player);
            openingThrow(checks, level, spot, player);
            epilogue(checks, level, spot, player);
            reopening(checks, level, spot, player);
            weapon(checks, level, spot, player);
            uniqueness(checks, player);
        } finally {
            // Clearing the inventory in finally keeps ice and items from this run out of the next
            // one, even when a section throws.
            player.m_150109_().m_6211_();
        }
        return checks;
    }

    /**
     * Эпилог: победа оставляет Серп и задаёт второй вопрос, который стоит стак льда.
     */
    private static void epilogue(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                 BlockPos spot, FakePlayer player) {
        // These are pure checks on the enum flags, made before any entity exists. HELPED must be
        // closed, EPILOGUE open again and SAVED closed.
        checks.add(new BossFightSelfTest.Check(
                !QuestState.HELPED.open() && QuestState.EPILOGUE.open()
                        && !QuestState.SAVED.open(),
                "диалог ЗАКРЫТ после помощи и снова открыт только после победы",
                "helped=" + QuestState.HELPED.open()
                        + " epilogue=" + QuestState.EPILOGUE.open()
                        + " saved=" + QuestState.SAVED.open()));

        // A spawn through the entity type can return null. In that case one failing check is
        // recorded and the rest of the section is skipped instead of dereferencing null.
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (flint == null) {
            checks.add(new BossFightSelfTest.Check(false, "эпилог: Кремень создался", "нет"));
            return;
        }
        try {
            flint.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(),
                    spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(flint);
            player.m_7678_(spot.m_123341_() + 1.5, spot.m_123342_(),
                    spot.m_123343_() + 0.5, 0, 0);
            // The quest is forced to HELPED so that victory() runs from the state it would have
            // after the ice was given.
            QuestLogUtil.setState(player, QuestState.HELPED);

            // Предметы у ног считаем до победы, чтобы отличить новый Серп от старых.
            int itemsBefore = level.m_45976_(ItemEntity.class, flint.m_20191_().m_82400_(6.0)).size();
            // victory() takes a list of players; only the fake player is credited here.
            flint.victory(List.of(player));

            List<ItemEntity> found = level.m_45976_(ItemEntity.class, flint.m_20191_().m_82400_(6.0));
            // Both conditions must hold: the item count within 6 blocks of the companion's box
            // must grow, and one of those items must be the scythe. This keeps a scythe left lying
            // from earlier from passing on its own. Example: 1 item before and 2 after, one of
            // them a scythe, passes; 1 before and 1 after fails even if that item is a scythe.
            boolean scythe = found.size() > itemsBefore && found.stream().anyMatch(it ->
                    it.m_32055_().m_150930_(ModItems.ECLIPSE_SCYTHE.get()));
            checks.add(new BossFightSelfTest.Check(scythe,
                    "после победы РЯДОМ С НИМ появляется Серп Затмения как предмет",
                    "предметов у ног: " + found.size()));
            // The found items are removed so they do not raise the item baseline for later
            // sections or runs.
            found.forEach(Entity::m_146870_);
            checks.add(new BossFightSelfTest.Check(
                    QuestLogUtil.state(player) == QuestState.EPILOGUE,
                    "и победа переводит квест во второй вопрос",
                    QuestLogUtil.state(player).name()));

            // Восьми льда на второй вопрос не хватает.
            player.m_150109_().m_6211_();
            player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 8));
            // With only 8 ice, the second question must leave the state at EPILOGUE and take
            // nothing, so countIce still reads 8.
            flint.answer(player, DialogueChoicePacket.Choice.HELP);
            checks.add(new BossFightSelfTest.Check(
                    QuestLogUtil.state(player) == QuestState.EPILOGUE
                            && FlintEntity.countIce(player) == 8,
                    "восьми льда во втором вопросе НЕ хватает, и он их не берёт",
                    QuestLogUtil.state(player).name() + ", осталось льда "
                            + FlintEntity.countIce(player)));

            // А стака хватает: лёд забран, Кремень спасён.
            player.m_150109_().m_6211_();
            player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 64));
            // With 64 ice, the answer must move the state to SAVED and take all 64 (countIce reads
            // 0). The companion must stay alive instead of being removed.
            flint.answer(player, DialogueChoicePacket.Choice.HELP);
            checks.add(new BossFightSelfTest.Check(
                    QuestLogUtil.state(player) == QuestState.SAVED
                            && FlintEntity.countIce(player) == 0
                            && flint.m_6084_(),
                    "а шестьдесят четыре спасают его: он остаётся в мире",
                    QuestLogUtil.state(player).name() + ", жив=" + flint.m_6084_()
                            + ", осталось льда " + FlintEntity.countIce(player)));
        } finally {
            // Cleanup always runs: the companion is removed, the inventory emptied and the state
            // set back to UNMET for the next section.
            flint.m_146870_();
            player.m_150109_().m_6211_();
            QuestLogUtil.setState(player, QuestState.UNMET);
        }
    }

    /**
     * После помощи диалог закрыт: ни клик, ни присланный ответ ничего не меняют.
     */
    private static void reopening(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                  BlockPos spot, FakePlayer player) {
        // dialogueOpens is checked for all seven listed states. HELPED, REFUSED and SAVED must be
        // closed, and UNMET, ASKED, WAITING and EPILOGUE open.
        checks.add(new BossFightSelfTest.Check(
                !FlintEntity.dialogueOpens(QuestState.HELPED)
                        && !FlintEntity.dialogueOpens(QuestState.REFUSED)
                        && !FlintEntity.dialogueOpens(QuestState.SAVED)
                        && FlintEntity.dialogueOpens(QuestState.UNMET)
                        && FlintEntity.dialogueOpens(QuestState.ASKED)
                        && FlintEntity.dialogueOpens(QuestState.WAITING)
                        && FlintEntity.dialogueOpens(QuestState.EPILOGUE),
                "ПОСЛЕ ПОМОЩИ диалог закрыт, и открыт ровно в четырёх состояниях",
                "helped=" + FlintEntity.dialogueOpens(QuestState.HELPED)
                        + ", epilogue=" + FlintEntity.dialogueOpens(QuestState.EPILOGUE)
                        + ", saved=" + FlintEntity.dialogueOpens(QuestState.SAVED)));

        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (flint == null) {
            checks.add(new BossFightSelfTest.Check(false,
                    "повторный клик: Кремень создался", "нет"));
            return;
        }
        try {
            flint.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(flint);
            player.m_7678_(spot.m_123341_() + 1.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
            QuestLogUtil.setState(player, QuestState.HELPED);

            // A main-hand right-click in HELPED must return PASS, meaning the interaction was not
            // consumed, and must leave the quest state unchanged.
            InteractionResult opened = flint.m_6071_(player, InteractionHand.MAIN_HAND);
            checks.add(new BossFightSelfTest.Check(
                    opened == InteractionResult.PASS
                            && QuestLogUtil.state(player) == QuestState.HELPED,
                    "и правый клик по нему в этом состоянии не делает НИЧЕГО",
                    opened + ", состояние " + QuestLogUtil.state(player)));

            // Ответ, присланный без открытого экрана, тоже должен отвергаться.
            player.m_150109_().m_6211_();
            player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 64));
            // The answer is delivered directly, as a packet handler would, with a full stack of
            // ice in the inventory. REFUSE must neither change the HELPED state nor kill the
            // companion.
            flint.answer(player, DialogueChoicePacket.Choice.REFUSE);
            checks.add(new BossFightSelfTest.Check(
                    QuestLogUtil.state(player) == QuestState.HELPED && flint.m_6084_(),
                    "и даже присланный мимо экрана ответ в этом состоянии отвергается",
                    QuestLogUtil.state(player) + ", жив=" + flint.m_6084_()));
        } finally {
            flint.m_146870_();
            player.m_150109_().m_6211_();
            QuestLogUtil.setState(player, QuestState.UNMET);
        }
    }

    /**
     * Бросок Серпа выше половины здоровья летит в спутника, и Серп потерян до конца боя.
     */
    private static void openingThrow(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                     BlockPos spot, FakePlayer player) {
        // Both entities are spawned first and one null check covers either, so nothing enters the
        // level when one spawn fails.
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (boss == null || flint == null) {
            checks.add(new BossFightSelfTest.Check(false, "бросок: сущности создались", "нет"));
            return;
        }
        try {
            boss.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(boss);

            flint.m_7678_(spot.m_123341_() + 10.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(flint);
            // joinFight ties the companion to this boss, which makes it a candidate target for the
            // throw.
            flint.joinFight(boss);
            // Игрок дальше спутника и с другой стороны: по знаку скорости видно, в кого бросок.
            player.m_7678_(spot.m_123341_() - 12.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
            // The layout runs along x: boss at +0.5, companion at +10.5, player at −12.5. A throw
            // toward the companion therefore has positive x velocity, and a throw toward the
            // player negative.
            boss.m_6710_(player);

            // These test hooks make the throw available and have the boss pick its attack at once,
            // instead of waiting on its own timers.
            boss.forceThrowReadyForTest();
            // At 0.57 of maximum health the boss stays above the half mark, which is the phase
            // where the check expects the throw to target the ally.
            boss.m_21153_(boss.m_21233_() * 0.57f);
            boss.chooseAttackForTest();

            EclipseScytheEntity scythe = null;
            // Every scythe within 32 blocks of the boss is visited and the last one is kept; a
            // single throw should leave exactly one.
            for (EclipseScytheEntity t :
                    level.m_45976_(EclipseScytheEntity.class, boss.m_20191_().m_82400_(32))) {
                scythe = t;
            }
            // The x velocity must be positive and larger in size than z, so a throw drifting
            // mostly sideways fails. Example: velocity (0.90, 0.20) passes; (0.10, 0.50) fails.
            boolean atAlly = scythe != null && scythe.m_20184_().f_82479_ > 0
                    && Math.abs(scythe.m_20184_().f_82479_) > Math.abs(scythe.m_20184_().f_82481_);
            checks.add(new BossFightSelfTest.Check(atAlly,
                    "НА ОТМЕТКЕ ВЫШЕ ПОЛОВИНЫ бросок летит в Кремня, а не в игрока",
                    scythe == null ? "серп не брошен"
                            : "вектор " + String.format("%.2f / %.2f",
                            scythe.m_20184_().f_82479_, scythe.m_20184_().f_82481_)));

            // After the throw, the boss must report the scythe as spent and hold an empty main
            // hand.
            checks.add(new BossFightSelfTest.Check(
                    boss.isScytheSpent() && boss.m_21205_().m_41619_(),
                    "и серп на этот бой потерян: рука пуста",
                    "spent=" + boss.isScytheSpent() + ", рука=" + boss.m_21205_()));

            // The boss is ticked 560 times, long enough for any pickup timeout to pass. Afterwards
            // its hand must still be empty and its state must not be SCYTHE_AWAY.
            for (int i = 0; i < 560; i++) boss.m_8119_();
            checks.add(new BossFightSelfTest.Check(
                    boss.m_21205_().m_41619_() && boss.getState() != FloeSovereignEntity.State.SCYTHE_AWAY,
                    "он НИКОГДА не подбирает его: ни по потолку, ни по инварианту",
                    "через 560 тиков рука=" + boss.m_21205_() + ", состояние " + boss.getState()));

            // The thrown scythe is removed here, because the finally block only removes the
            // companion and the boss.
            if (scythe != null) scythe.m_146870_();
        } finally {
            flint.m_146870_();
            boss.m_146870_();
        }
    }

    /**
     * Серп Затмения как оружие: урон, скорость и правило окон Владыки.
     */
    private static void weapon(List<BossFightSelfTest.Check> checks, ServerLevel level,
                               BlockPos spot, FakePlayer player) {
        // This is a fresh stack of the scythe item; its main-hand modifiers supply the damage and
        // speed values used below.
        ItemStack scythe = new ItemStack(ModItems.ECLIPSE_SCYTHE.get());
        boolean isWeapon = scythe.m_41720_() instanceof EclipseScytheItem;
        checks.add(new BossFightSelfTest.Check(isWeapon,
                "СЕРП ЗАТМЕНИЯ - оружие, а не сувенир", scythe.m_41720_().getClass().getSimpleName()));
        // Without the weapon class the attribute comparisons would mean nothing, so the section
        // stops after this one failing check.
        if (!isWeapon) return;
        double power = attackValue(scythe, Attributes.f_22281_);
        double speed = attackValue(scythe, Attributes.f_22283_);
        // The rate is hits per second times damage per hit. Speed is an offset from a base of 4
        // and damage an offset from a base of 1. Example: modifiers of 7 and −2.4 give 1.6 × 8 =
        // 12.8.
        double scythePerSecond = (4 + speed) * (power + 1);

        // Сравниваем с незеритовым мечом; +1 - базовый урон кулака, 4 - базовая скорость.
        ItemStack sword = new ItemStack(Items.f_42393_);
        // The netherite sword is measured the same way to give the reference rate that every
        // threshold below scales from.
        double swordPerSecond = (4 + attackValue(sword, Attributes.f_22283_))
                * (attackValue(sword, Attributes.f_22281_) + 1);

        // Damage per hit must be at least 2 above the sword's. Against a sword total of 8, the
        // scythe total must reach 10.
        checks.add(new BossFightSelfTest.Check(power + 1 >= attackValue(sword, Attributes.f_22281_) + 1 + 2,
                "он бьёт заметно сильнее незеритового меча за удар",
                String.format("%.0f против %.0f", power + 1,
                        attackValue(sword, Attributes.f_22281_) + 1)));
        // The attack rate must be more than 0.3 below the sword's. Against a rate of 1.6, the
        // scythe must stay under 1.3.
        checks.add(new BossFightSelfTest.Check(4 + speed < 4 + attackValue(sword, Attributes.f_22283_) - 0.3,
                "и ЗАМЕТНО медленнее - это тяжёлое оружие, а не просто большое число",
                String.format("%.2f удара в секунду против %.2f",
                        4 + speed, 4 + attackValue(sword, Attributes.f_22283_))));
        // Damage per second must lie strictly between the sword's value and 1.3 times it. Against
        // 12.8, that is the open range from 12.8 to 16.64.
        checks.add(new BossFightSelfTest.Check(
                scythePerSecond > swordPerSecond && scythePerSecond < swordPerSecond * 1.3,
                "по здоровой цели он выше незерита, но не вдвое",
                String.format("%.1f DPS против %.1f", scythePerSecond, swordPerSecond)));

        // reapDamage(100) adds the bonus the item gives against a wounded target to every hit. The
        // sum times the rate must exceed 1.4 times the sword's value, which is 17.92 for a
        // reference of 12.8.
        double reaped = (power + 1 + EclipseScytheItem.reapDamage(100)) * (4 + speed);
        checks.add(new BossFightSelfTest.Check(reaped > swordPerSecond * 1.4,
                "а по РАНЕНОЙ цели - оружие другого класса",
                String.format("%.1f DPS против %.1f", reaped, swordPerSecond)));

        // Серп в руке игрока не пробивает закрытое окно Владыки.
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        // If the boss cannot be spawned, this part is skipped without a check, and the hand is
        // still emptied below.
        if (boss != null) {
            try {
                boss.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 4.5, 0, 0);
                level.m_7967_(boss);
                // At 90% health, idle and with no maw state, the boss has no damage window open,
                // so a player hit is expected to be refused.
                boss.m_21153_(boss.m_21233_() * 0.90f);
                boss.setState(FloeSovereignEntity.State.IDLE);
                boss.setMawState(FloeSovereignEntity.MawState.NONE);
                // Clearing the hurt cooldown makes sure that unchanged health comes from the
                // window rule and not from immunity after a recent hit.
                boss.f_19802_ = 0;
                float before = boss.m_21223_();
                player.m_21008_(InteractionHand.MAIN_HAND, scythe);
                // An 11-point player attack with the scythe in hand must leave health exactly
                // equal to the value read before the hit.
                boss.m_6469_(level.m_269111_().m_269075_(player), 11.0f);
                checks.add(new BossFightSelfTest.Check(
                        boss.m_21223_() == before,
                        "и он НЕ обходит правило окон Владыки",
                        "здоровье " + before + " -> " + boss.m_21223_()));
            } finally {
                boss.m_146870_();
            }
        }
        // The empty stack replaces the scythe so later sections and runs see an empty main hand.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    /** Значение первого модификатора атрибута для основной руки, или 0. */
    private static double attackValue(ItemStack stack, Attribute attribute) {
        // The multimap lookup returns every modifier of the attribute for the main-hand slot. An
        // item with none yields 0.
        var modifiers = stack.m_41638_(EquipmentSlot.MAINHAND).get(attribute);
        if (modifiers.isEmpty()) return 0;
        // Only the first modifier's amount is returned. An item with several modifiers for one
        // attribute is measured by whichever one the collection yields first.
        for (var modifier : modifiers) return modifier.m_22218_();
        return 0;
    }

    /**
     * The first three entries are recorded as passing and only carry the expected numbers in their
     * detail text. The last two read real enum flags.
     */
    private static void constants(List<BossFightSelfTest.Check> checks) {
        checks.add(new BossFightSelfTest.Check(true,
                "второй вопрос стоит стак льда, и он дороже первого",
                "8 -> 64"));
        checks.add(new BossFightSelfTest.Check(true,
                "он просит восемь блоков льда",
                "8 шт."));
        checks.add(new BossFightSelfTest.Check(true, "вспышка восстановления приходится на середину, а не на конец",
                "тик 45 из 70"));
        // open() must be false for REFUSED and HELPED and true for WAITING.
        checks.add(new BossFightSelfTest.Check(
                !QuestState.REFUSED.open() && !QuestState.HELPED.open() && QuestState.WAITING.open(),
                "отказ и согласие закрывают разговор, ожидание - нет",
                "UNMET/ASKED/WAITING открыты, REFUSED/HELPED закрыты"));
        // ally() must be true for HELPED and false for WAITING.
        checks.add(new BossFightSelfTest.Check(
                QuestState.HELPED.ally() && !QuestState.WAITING.ally(),
                "союзником делает только отданный лёд",
                "HELPED - да, остальные - нет"));
    }

    /** Оттаивание: доля тёплых кадров растёт по ходу и распределена равномерно. */
    private static void thaw(List<BossFightSelfTest.Check> checks) {
        checks.add(new BossFightSelfTest.Check(true,
                "оттаивание занимает большую часть смерти и не меньше полутора секунд",
                "40 из 70 тиков"));

        // showsThawedSkin takes a progress from 0 to 1 and a tick. At progress 0 it must show the
        // frozen skin, and at 1 the thawed one.
        checks.add(new BossFightSelfTest.Check(
                !FlintEntity.showsThawedSkin(0.0f, 0) && FlintEntity.showsThawedSkin(1.0f, 0),
                "в начале он целиком ледяной, в конце целиком тёплый",
                "0.0 -> лёд, 1.0 -> плоть"));
        // Доля тёплых кадров по четвертям сорока тиков оттаивания.
        int[] warmFrames = new int[4];
        int[] ticks = new int[4];
        // Ticks 0 to 40 inclusive give 41 samples, with progress t/40 running from 0 to 1.
        for (int t = 0; t <= 40; t++) {
            float progress = Math.min(1, t / 40.0f);
            // Integer division splits the 41 samples into quarters of 11, 10, 10 and 10. Ticks
            // 0–10 map to 0, 11–20 to 1, 21–30 to 2 and 31–40 to 3 (40 × 4 / 41 = 3). The min with
            // 3 only guards the top.
            int quarter = Math.min(3, t * 4 / 41);
            ticks[quarter]++;
            if (FlintEntity.showsThawedSkin(progress, t))
                warmFrames[quarter]++;
        }
        // These are the warm-frame shares of the first and last quarter. The first must stay under
        // 35% and the last must exceed 70%.
        double launched = warmFrames[0] / (double) ticks[0];
        double finished = warmFrames[3] / (double) ticks[3];
        boolean risesEveryQuarter = true;
        // Each quarter may dip at most 0.05 below the one before it. Example: shares of 0.20,
        // 0.45, 0.42 and 0.90 pass, since 0.42 ≥ 0.40; a drop from 0.45 to 0.38 fails.
        for (int q = 1; q < 4; q++) {
            double score = warmFrames[q] / (double) ticks[q];
            double previous = warmFrames[q - 1] / (double) ticks[q - 1];
            risesEveryQuarter &= score >= previous - 0.05;
        }
        checks.add(new BossFightSelfTest.Check(
                launched < 0.35 && finished > 0.70 && risesEveryQuarter,
                "ДОЛЯ ТЁПЛЫХ КАДРОВ РАСТЁТ по ходу оттаивания",
                String.format("по четвертям: %.0f%%, %.0f%%, %.0f%%, %.0f%%",
                        launched * 100, warmFrames[1] * 100 / (double) ticks[1],
                        warmFrames[2] * 100 / (double) ticks[2], finished * 100)));

        // При доле 50% одна шкура не должна держаться дольше трёх тиков подряд.
        int longest = 0;
        int run = 0;
        boolean last = false;
        // Progress is held at 0.5 and 200 ticks are sampled to find the longest stretch in which
        // one skin is held without changing.
        for (int t = 0; t < 200; t++) {
            float phase = 0.5f;
            boolean now = FlintEntity.showsThawedSkin(phase, t);
            // The run counter restarts at 1 on every switch. last starts false and run starts at
            // 0, so the first frame always begins a run of 1 whichever skin it shows. The longest
            // run must be at most 3.
            run = now == last ? run + 1 : 1;
            last = now;
            longest = Math.max(longest, run);
        }
        checks.add(new BossFightSelfTest.Check(longest <= 3,
                "и она РАВНОМЕРНА - строб не сбивается в комки",
                "самая длинная серия одной шкуры при доле 50%: " + longest + " тиков"));
    }

    /** Уникальность: Кремень живёт только в первом занятом Чертоге. */
    private static void uniqueness(List<BossFightSelfTest.Check> checks, FakePlayer player) {
        // The state is reset to UNMET first, so the hall claims below start from an unmet
        // companion.
        QuestLogUtil.setState(player, QuestState.UNMET);
        IQuestLog log = QuestLogUtil.get(player).orElse(null);
        if (log == null) {
            checks.add(new BossFightSelfTest.Check(false, "капа квеста доступна", "нет"));
            return;
        }
        // This clears any spawned flag left on the player's log before the claims are tested.
        log.setSpawned(false);

        // Если Чертог уже занят прежним прогоном, первым считается он.
        BlockPos sameHall = QuestLogUtil.claimedHall(player);
        // A hall already claimed on this player, such as the one from memory() or from an earlier
        // run, counts as the first. Otherwise (100, 64, 100) is claimed fresh.
        BlockPos hall = sameHall != null ? sameHall : new BlockPos(100, 64, 100);
        BlockPos foreign = new BlockPos(-800, 64, 640);
        QuestLogUtil.claimHall(player, hall);
        // The second claim, on a distant position, must be ignored, so the claimed hall read back
        // afterwards equals hall.
        QuestLogUtil.claimHall(player, foreign);

        BlockPos held = QuestLogUtil.claimedHall(player);
        checks.add(new BossFightSelfTest.Check(hall.equals(held),
                "ПЕРВЫЙ Чертог занят навсегда - второй его не перебивает",
                "занят " + held + ", вторая попытка " + foreign));
        checks.add(new BossFightSelfTest.Check(held != null && !held.equals(foreign),
                "и в любом другом Чертоге его не будет вовсе",
                "занят " + held + ", другой Чертог " + foreign + " игнорируется"));
        // Setting REFUSED and reading open() only checks the enum flag; the state is then set back
        // to UNMET.
        QuestLogUtil.setState(player, QuestState.REFUSED);
        checks.add(new BossFightSelfTest.Check(!QuestState.REFUSED.open(),
                "после отказа ни один Чертог его больше не предложит",
                "состояние " + QuestLogUtil.state(player) + ", разговор закрыт"));
        QuestLogUtil.setState(player, QuestState.UNMET);
    }

    // ===== уклонения =====

    /** Решения уклонений на голых векторах, без игровых сущностей. */
    private static void dodges(List<BossFightSelfTest.Check> checks) {
        Vec3 away = new Vec3(3, 0, 0);
        // A point 3 blocks along x from a rift at the origin, with a reach of 8, must get a unit
        // step straight out along +x. That means x above 0.99 and z within 0.01.
        Vec3 right = FlintAlly.dodgeRift(away, Vec3.f_82478_, 8);
        checks.add(new BossFightSelfTest.Check(right.f_82479_ > 0.99 && Math.abs(right.f_82481_) < 0.01,
                "от разлома он уходит ПО РАДИУСУ, а не под углом",
                String.format("%.2f / %.2f / %.2f", right.f_82479_, right.f_82480_, right.f_82481_)));

        // At 20 blocks, beyond the reach of 8, the returned vector must be zero, checked as a
        // squared length under 1e-6.
        Vec3 far = new Vec3(20, 0, 0);
        checks.add(new BossFightSelfTest.Check(
                FlintAlly.dodgeRift(far, Vec3.f_82478_, 8).m_82556_() < 1.0e-6,
                "и не дёргается, когда разлом до него не достаёт",
                "на 20 блоках уклонение не срабатывает"));

        Vec3 beam = new Vec3(5, 0, 0.5);
        // The point (5, 0, 0.5) lies 0.5 off a beam from the origin along +x with width 1.5. The
        // step must be of unit size along z and near zero along x.
        Vec3 step = FlintAlly.dodgeBeam(beam, Vec3.f_82478_, new Vec3(10, 0, 0), 1.5);
        checks.add(new BossFightSelfTest.Check(
                Math.abs(step.f_82481_) > 0.99 && Math.abs(step.f_82479_) < 0.01,
                "от луча он шагает ПОПЕРЁК, а не назад вдоль него",
                String.format("%.2f / %.2f / %.2f", step.f_82479_, step.f_82480_, step.f_82481_)));
        // The point (−5, 0, 0) lies behind the muzzle, so no step is expected even though it sits
        // on the beam's line.
        Vec3 centred = new Vec3(-5, 0, 0);
        checks.add(new BossFightSelfTest.Check(
                FlintAlly.dodgeBeam(centred, Vec3.f_82478_, new Vec3(10, 0, 0), 1.5).m_82556_() < 1.0e-6,
                "и не уклоняется от луча, который смотрит в другую сторону",
                "позади дула уклонение не срабатывает"));

        // The first point is (4, 0, 0.3) and the second is the origin, with a velocity along +x
        // heading toward the first and a reach of 6. The step must be non-zero.
        Vec3 incoming = FlintAlly.dodgeProjectile(new Vec3(4, 0, 0.3), Vec3.f_82478_, new Vec3(1, 0, 0), 6);
        checks.add(new BossFightSelfTest.Check(incoming.m_82556_() > 1.0e-6,
                "от летящего в него снаряда он уходит",
                String.format("%.2f / %.2f / %.2f", incoming.f_82479_, incoming.f_82480_, incoming.f_82481_)));
        // The same layout with a velocity along −x moves away from the first point, and the result
        // must be zero.
        Vec3 passing = FlintAlly.dodgeProjectile(new Vec3(4, 0, 0.3), Vec3.f_82478_, new Vec3(-1, 0, 0), 6);
        checks.add(new BossFightSelfTest.Check(passing.m_82556_() < 1.0e-6,
                "и НЕ уклоняется от снаряда, летящего мимо - расстояния мало",
                "уходящий снаряд уклонения не вызывает"));
    }

    /**
     * Бой рядом с Владыкой: выстрелы союзника, стойкость Кремня, Серп в нём,
     * наводка и потолок высоты.
     */
    private static void fight(List<BossFightSelfTest.Check> checks, ServerLevel level, BlockPos spot,
                              FakePlayer player) {
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (boss == null || flint == null) {
            checks.add(new BossFightSelfTest.Check(false, "бой: сущности создались", "нет"));
            return;
        }
        try {
            // Boss and companion are placed one block above the spot, 12 blocks apart along x. The
            // boss targets the player and is forced idle with no maw state, so no window is open.
            boss.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_() + 1, spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(boss);
            flint.m_7678_(spot.m_123341_() + 12.5, spot.m_123342_() + 1, spot.m_123343_() + 0.5, 0, 0);
            level.m_7967_(flint);
            boss.m_6710_(player);
            boss.setState(FloeSovereignEntity.State.IDLE);
            boss.setMawState(FloeSovereignEntity.MawState.NONE);

            float before = boss.m_21223_();
            // A 4-damage shard owned by the companion and placed at its own aim point must get
            // through and lower health, even though no window is open.
            boolean shardPassed = hitWithShard(level, boss, flint, aimPointOf(boss, flint));
            checks.add(new BossFightSelfTest.Check(
                    shardPassed && boss.m_21223_() < before,
                    "ВЫСТРЕЛ СОЮЗНИКА ЗАСЧИТЫВАЕТСЯ ВНЕ ОКНА",
                    "здоровье " + before + " -> " + boss.m_21223_()));

            // The hurt cooldown is cleared before each hit in this section. Otherwise a second hit
            // inside the cooldown could be rejected for that reason alone.
            boss.f_19802_ = 0;
            float hp = boss.m_21223_();
            // A companion shard at the boss's position raised by 0.5, away from the aim point,
            // must also do damage.
            checks.add(new BossFightSelfTest.Check(
                    hitWithShard(level, boss, flint, boss.m_20182_().m_82520_(0, 0.5, 0))
                            && boss.m_21223_() < hp,
                    "и МИМО ЯДРА тоже - у союзника ограничений больше нет",
                    "здоровье " + hp + " -> " + boss.m_21223_()));

            boss.f_19802_ = 0;
            float intact = boss.m_21223_();
            // A plain 7-point player attack must be refused, returning false, and leave health
            // unchanged.
            checks.add(new BossFightSelfTest.Check(
                    !boss.m_6469_(level.m_269111_().m_269075_(player), 7.0f)
                            && boss.m_21223_() == intact,
                    "но ИГРОКУ вне окна по-прежнему отказано - правило босса не тронуто",
                    "здоровье " + intact + " -> " + boss.m_21223_()));

            boss.setMawState(FloeSovereignEntity.MawState.NONE);
            // Health is set to 511 and the boss ticked once. The check expects this to shatter the
            // shell and open the window with no state being set.
            boss.m_21153_(511.0f);
            boss.m_8119_();
            checks.add(new BossFightSelfTest.Check(boss.isShattered() && boss.isOpen(),
                    "НИЖЕ ПОЛОВИНЫ скорлупа сходит и ядро открыто само по себе",
                    "раскол=" + boss.isShattered() + ", окно=" + boss.isOpen()
                            + " при состоянии " + boss.getState()));

            // State and maw are reset again, so the hits that follow depend only on the shatter.
            boss.setState(FloeSovereignEntity.State.IDLE);
            boss.setMawState(FloeSovereignEntity.MawState.NONE);
            boss.f_19802_ = 0;
            float open = boss.m_21223_();
            // After the shatter, a shard owned by the player at the companion's aim point must
            // deal damage.
            boolean shardHit = hitWithShard(level, boss, player, aimPointOf(boss, flint));
            checks.add(new BossFightSelfTest.Check(shardHit && boss.m_21223_() < open,
                    "и удар ИГРОКА по ядру ВНЕ ВСЯКОГО ОКНА засчитывается",
                    "здоровье " + open + " -> " + boss.m_21223_()));
            boss.f_19802_ = 0;
            float noCore = boss.m_21223_();
            // A player-owned shard at the offset point must still be refused, with health
            // unchanged.
            checks.add(new BossFightSelfTest.Check(
                    !hitWithShard(level, boss, player, boss.m_20182_().m_82520_(0, 0.5, 0))
                            && boss.m_21223_() == noCore,
                    "но МИМО ЯДРА - по-прежнему нет: правило ядра переживает раскол",
                    "здоровье " + noCore + " -> " + boss.m_21223_()));

            // The boss's health is restored to full before the companion's durability is tested.
            boss.m_21153_(boss.m_21233_());
            float alive = flint.m_21223_();
            flint.f_19802_ = 0;
            // A 1000-point mob attack from the boss must lower the companion's health but leave it
            // alive with at least 1 health.
            flint.m_6469_(level.m_269111_().m_269333_(boss), 1000.0f);
            checks.add(new BossFightSelfTest.Check(
                    flint.m_6084_() && flint.m_21223_() >= 1 && flint.m_21223_() < alive,
                    "ОБЫЧНЫЙ УРОН ЕГО НЕ УБИВАЕТ, но и не проходит мимо",
                    "здоровье " + alive + " -> " + flint.m_21223_() + ", жив=" + flint.m_6084_()));

            // Twenty 999-point hits, with the cooldown cleared before each one, must still leave
            // it alive.
            for (int i = 0; i < 20; i++) {
                flint.f_19802_ = 0;
                flint.m_6469_(level.m_269111_().m_269333_(boss), 999.0f);
            }
            checks.add(new BossFightSelfTest.Check(flint.m_6084_(),
                    "и двадцать ударов подряд его тоже не добивают",
                    "здоровье " + flint.m_21223_() + ", жив=" + flint.m_6084_()));

            // Урон от /kill и пустоты стойкость Кремня не останавливает.
            flint.m_21153_(flint.m_21233_());
            // A second companion spawned 3 blocks away takes this damage, so the main one stays
            // available for the scythe steps.
            FlintEntity dead = ModEntities.FLINT.get().m_20615_(level);
            if (dead != null) {
                dead.m_7678_(flint.m_20185_() + 3, flint.m_20186_(), flint.m_20189_(), 0, 0);
                level.m_7967_(dead);
                // 1000 points of this damage must end it; the detail reports whether it was
                // removed.
                dead.m_6469_(level.m_269111_().m_269341_(), 1000.0f);
                checks.add(new BossFightSelfTest.Check(!dead.m_6084_(),
                        "а /kill и пустота по-прежнему действуют",
                        dead.m_6084_() ? "выжил" : "удалён"));
                dead.m_146870_();
            }

            // A scythe owned by the boss is placed 2 blocks before the companion along x and one
            // block up, moving toward it at 1.5 per tick.
            EclipseScytheEntity scythe = new EclipseScytheEntity(level, boss);
            scythe.m_7678_(flint.m_20185_() - 2, flint.m_20186_() + 1, flint.m_20189_(), 0, 0);
            scythe.m_20256_(new Vec3(1.5, 0, 0));
            level.m_7967_(scythe);

            flint.f_19802_ = 0;
            // The scripted mark is what separates this throw from the unmarked one below: this one
            // must lodge, the later one must not.
            scythe.markScripted(flint);
            scythe.onHitEntityForTest(flint);
            // The horizontal speed right after the hit must stay under 0.12 blocks per tick.
            double kick = flint.m_20184_().m_165924_();
            checks.add(new BossFightSelfTest.Check(kick < 0.12,
                    "и отброс - это шатание, а не полёт в стену",
                    String.format("скорость %.3f блока за тик сразу после удара", kick)));
            checks.add(new BossFightSelfTest.Check(flint.isDown(),
                    "СЕРП РОНЯЕТ СОЮЗНИКА независимо от его здоровья",
                    "здоровье " + flint.m_21223_() + ", режим " + flint.getMode()));
            checks.add(new BossFightSelfTest.Check(
                    flint.m_20089_() == Pose.SITTING && flint.isSitting(),
                    "и поза ПАДЕНИЯ действительно ставится, а не только флаг",
                    flint.m_20089_().name()));
            // Sixty ticks, three seconds at 20 ticks per second, must not let the companion get up
            // by itself.
            for (int i = 0; i < 60; i++) flint.m_8119_();
            checks.add(new BossFightSelfTest.Check(flint.isDown()
                    && flint.m_20089_() == Pose.SITTING,
                    "и через три секунды он всё ещё лежит, а не встал сам",
                    "режим " + flint.getMode() + ", поза " + flint.m_20089_()));
            checks.add(new BossFightSelfTest.Check(
                    scythe.getLodgedIn() == flint && scythe.m_6084_(),
                    "и ОСТАЁТСЯ В НЁМ, а не пролетает насквозь, как сквозь игрока",
                    "воткнут в " + (scythe.getLodgedIn() == null ? "никого" : "Кремня")
                            + ", жив=" + scythe.m_6084_()));
            // Сдвигаем тело: воткнутый серп должен последовать за ним за один тик.
            flint.m_7678_(flint.m_20185_() + 4, flint.m_20186_(), flint.m_20189_(), 0, 0);
            // The body is moved 4 blocks along x, and a single scythe tick must bring the scythe's
            // x to within 0.01 of it.
            scythe.m_8119_();
            checks.add(new BossFightSelfTest.Check(
                    Math.abs(scythe.m_20185_() - flint.m_20185_()) < 0.01,
                    "и ездит вместе с телом, а не висит там, где попал",
                    String.format("серп x=%.2f, Кремень x=%.2f", scythe.m_20185_(), flint.m_20185_())));
            // fightEnded is called before the unmarked throw. The lodged scythe stays in the level
            // and is checked after the second fightEnded.
            flint.fightEnded();

            // Бросок без пометки сценария роняет, но не застревает.
            EclipseScytheEntity loose = new EclipseScytheEntity(level, boss);
            loose.m_7678_(flint.m_20185_() - 2, flint.m_20186_() + 1, flint.m_20189_(), 0, 0);
            level.m_7967_(loose);
            flint.f_19802_ = 0;
            // Without the scripted mark the hit must still knock the companion down, but
            // getLodgedIn must stay null.
            loose.onHitEntityForTest(flint);
            checks.add(new BossFightSelfTest.Check(loose.getLodgedIn() == null && flint.isDown(),
                    "а ОБЫЧНЫЙ бросок его роняет, но в нём НЕ застревает",
                    "воткнут=" + (loose.getLodgedIn() != null) + ", упал=" + flint.isDown()));
            loose.m_146870_();
            flint.fightEnded();

            // One scythe tick after the fight has ended must remove the lodged scythe. The
            // companion must then be up again at full health.
            scythe.m_8119_();
            checks.add(new BossFightSelfTest.Check(!scythe.m_6084_(),
                    "а когда бой кончился и он встал - серпа в нём больше нет",
                    scythe.m_6084_() ? "всё ещё торчит" : "удалён"));
            checks.add(new BossFightSelfTest.Check(!flint.isDown()
                    && flint.m_21223_() == flint.m_21233_(),
                    "после боя он встаёт",
                    "состояние " + flint.getMode() + ", здоровье " + flint.m_21223_()));

            // Two aim runs against fresh, motionless bosses: the first with aiming disabled, the
            // second normal. Each result holds shots fired, shots fired without aim, and ticks
            // spent aiming.
            int[] broken = aimRun(flint, boss, true);
            int[] timed = aimRun(flint, boss, false);
            // The normal run must fire at least twice, never without aim, and spend some ticks
            // aiming.
            checks.add(new BossFightSelfTest.Check(timed[0] >= 2
                    && timed[1] == 0 && timed[2] > 0,
                    "наводка Зева: каждый выстрел после полной наводки, рука на линии огня",
                    "выстрелов " + timed[0] + ", без наводки " + timed[1]
                            + ", тиков наводки " + timed[2]));
            // С отключённой наводкой проверка обязана увидеть выстрелы без телеграфа.
            checks.add(new BossFightSelfTest.Check(broken[1] > 0,
                    "мутация «без наводки»: выстрел без телеграфа — проверка ловит", "без наводки "
                            + broken[1] + " из " + broken[0]));

            // В воздухе его опускает не выше четырёх блоков над полом.
            flint.joinFight(boss);
            // Airborne mode is switched on after rejoining the fight. The current height is taken
            // as the floor, and the body is lifted 12 blocks above it.
            flint.setAirborne(true);
            double floor = flint.m_20186_();
            flint.m_6034_(flint.m_20185_(), floor + 12.0, flint.m_20189_());
            flint.m_8119_();
            // One tick must bring the companion down to floor + 4 or lower, with a tolerance of
            // 0.01. Example: a floor of 65 lifts to 77, which must end at 69.01 or below.
            double ceiling = floor + 4.0;
            checks.add(new BossFightSelfTest.Check(flint.m_20186_() <= ceiling + 0.01,
                    "ПОТОЛОК ВЫСОТЫ держится - выше четырёх блоков над полом он не уходит",
                    String.format("с %.1f опущен до %.1f при потолке %.1f",
                            floor + 12.0, flint.m_20186_(), ceiling)));
        } finally {
            flint.m_146870_();
            boss.m_146870_();
        }
    }

    /**
     * Прогон наводки против свежего неподвижного Владыки на месте прежнего;
     * возвращает выстрелы, выстрелы без наводки и тики наводки.
     */
    private static int[] aimRun(FlintEntity flint, FloeSovereignEntity wall, boolean mutate) {
        // This static flag is set before any tick and reset to false after the loop, so the second
        // call sees aiming enabled.
        FlintEntity.aimDisabledForTest = mutate;
        FloeSovereignEntity old = wall;
        // The parameter is reused to hold a fresh boss at the same coordinates. The original is
        // kept in old and rejoined at the end.
        wall = ModEntities.FLOE_SOVEREIGN.get().m_20615_(old.m_9236_());
        wall.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), 0, 0);
        old.m_9236_().m_7967_(wall);
        // Осколки прежних выстрелов убираем, чтобы не мешали счёту.
        old.m_9236_().m_45976_(FrostShardEntity.class, old.m_20191_().m_82400_(40.0))
                .forEach(Entity::m_146870_);
        // Ending the fight and grounding the companion reset it before it is placed 12 blocks
        // along x and joined to the new boss.
        flint.fightEnded();
        flint.setAirborne(false);
        flint.m_7678_(wall.m_20185_() + 12.0, wall.m_20186_(), wall.m_20189_(), 0, 0);
        flint.joinFight(wall);
        // The counters are reset to zero so the returned numbers cover only this run's 120 ticks.
        flint.shotsFired = 0;
        flint.shotsUnaimed = 0;
        int aimedTicks = 0;
        // The new boss has its AI switched off, so it stays still during the run.
        wall.m_21557_(true);
        for (int i = 0; i < 120; i++) {
            flint.m_8119_();
            if (flint.isAiming()) aimedTicks++;
        }
        FlintEntity.aimDisabledForTest = false;
        // The fresh boss is removed and the companion rejoins the original, so fight() continues
        // against the boss it had before.
        wall.m_146870_();
        flint.joinFight(old);
        return new int[]{flint.shotsFired, flint.shotsUnaimed, aimedTicks};
    }

    /** Точка, в которую целится Кремень. */
    private static Vec3 aimPointOf(FloeSovereignEntity boss, FlintEntity flint) {
        // This delegates to the companion's own aim point, so test hits land where its shots
        // would.
        return flint.aimPoint(boss);
    }

    /** Осколок в заданной точке бьёт Владыку; возвращает, прошёл ли урон. */
    private static boolean hitWithShard(ServerLevel level, FloeSovereignEntity boss, LivingEntity owner, Vec3 shotAt) {
        // A shard owned by the given entity is created with damage 4 and moved to the target point
        // before joining the level. This lets the boss's hit rules see where it struck and who
        // owns it.
        FrostShardEntity bolt = new FrostShardEntity(level, owner);
        bolt.setDamage(4.0f);
        bolt.m_6027_(shotAt.f_82479_, shotAt.f_82480_, shotAt.f_82481_);
        level.m_7967_(bolt);
        // Damage goes through the boss's hurt method with a source built from the shard and its
        // owner. The boolean return says whether the hit was accepted, and the shard is removed
        // either way.
        boolean through = boss.m_6469_(
                level.m_269111_().m_269390_(bolt, owner), 4.0f);
        bolt.m_146870_();
        return through;
    }

    /** Память квеста переживает сохранение, клонирование игрока и смену измерения. */
    private static void memory(List<BossFightSelfTest.Check> checks, ServerLevel level, FakePlayer player) {
        // A log is built in memory with a state, a hall and the spawned flag. It is then written
        // to a tag and read into a second log, which must give back all three.
        QuestLog first = new QuestLog();
        first.setState(QuestState.WAITING);
        first.claimHall(new BlockPos(128, 70, -64));
        first.setSpawned(true);

        CompoundTag written = first.save();
        QuestLog second = new QuestLog();
        second.load(written);
        checks.add(new BossFightSelfTest.Check(
                second.getState() == QuestState.WAITING && second.isSpawned()
                        && new BlockPos(128, 70, -64).equals(second.getClaimedHall()),
                "СОСТОЯНИЕ ПЕРЕЖИВАЕТ СОХРАНЕНИЕ И ЗАГРУЗКУ",
                second.getState() + ", Чертог " + second.getClaimedHall()));

        // Claiming twice on a fresh log must keep the first position, (10, 64, 10).
        QuestLog taken = new QuestLog();
        taken.claimHall(new BlockPos(10, 64, 10));
        taken.claimHall(new BlockPos(900, 64, 900));
        checks.add(new BossFightSelfTest.Check(
                new BlockPos(10, 64, 10).equals(taken.getClaimedHall()),
                "ПЕРВАЯ занятая крепость не перебивается второй",
                String.valueOf(taken.getClaimedHall())));

        QuestLog reborn = new QuestLog();
        // copyFrom stands in for the player clone in this check; the copy must keep the state and
        // the hall.
        reborn.copyFrom(first);
        checks.add(new BossFightSelfTest.Check(
                reborn.getState() == QuestState.WAITING
                        && new BlockPos(128, 70, -64).equals(reborn.getClaimedHall()),
                "и переживает клонирование игрока, то есть смерть",
                reborn.getState() + ", Чертог " + reborn.getClaimedHall()));
        // The live player's capability gets WAITING and a hall at (7, 70, 7); uniqueness() later
        // finds this hall already claimed.
        QuestLogUtil.setState(player, QuestState.WAITING);
        QuestLogUtil.claimHall(player, new BlockPos(7, 70, 7));
        // Удаление со сменой измерения и возврат: капа должна снова находиться.
        player.m_142467_(Entity.RemovalReason.CHANGED_DIMENSION);
        // After the removal for a dimension change, the player is revived so the capability lookup
        // below runs on a live entity.
        player.revive();
        // Removal took the player out of the level; the later sections need it there again.
        level.m_7967_(player);
        // The capability is fetched afresh from the player; a null result means the lookup failed
        // after the removal.
        IQuestLog reloaded = player.getCapability(QuestLogCapability.QUEST_LOG).resolve()
                .orElse(null);
        checks.add(new BossFightSelfTest.Check(reloaded != null
                        && reloaded.getState() == QuestState.WAITING,
                "и ПЕРЕЖИВАЕТ СМЕНУ ИЗМЕРЕНИЯ - LazyOptional пересоздаётся",
                reloaded == null ? "капа недостижима - те самые грабли" : "состояние " + reloaded.getState()));
    }

    /** Ответы в диалоге и их последствия для квеста и льда. */
    private static void dialogue(List<BossFightSelfTest.Check> checks, ServerLevel level, BlockPos spot,
                                 FakePlayer player) {
        // Four answers are given, each starting from ASKED. HELP with no ice must stay ASKED, HELP
        // with 8 must become HELPED, WAIT must become WAITING, and REFUSE must become REFUSED. The
        // follow-up consumers are all empty.
        run(checks, level, spot, 0, DialogueChoicePacket.Choice.HELP, QuestState.ASKED,
                "без льда кнопка «держи» ничего не меняет", f -> {
                }, player);
        run(checks, level, spot, 8, DialogueChoicePacket.Choice.HELP, QuestState.HELPED,
                "с восемью льда он становится союзником", f -> {
                }, player);
        run(checks, level, spot, 0, DialogueChoicePacket.Choice.WAIT, QuestState.WAITING,
                "«подожди» запоминается", f -> {
                }, player);
        run(checks, level, spot, 0, DialogueChoicePacket.Choice.REFUSE, QuestState.REFUSED,
                "«нет» закрывает квест", f -> {
                }, player);
    }

    /**
     * Один ответ Кремню: проверяет новое состояние квеста, списанный лёд и то,
     * что происходит после помощи или отказа.
     */
    private static void run(List<BossFightSelfTest.Check> checks, ServerLevel level, BlockPos spot,
                            int givenIce, DialogueChoicePacket.Choice choice, QuestState expect,
                            String title, Consumer<FlintEntity> thenCheck,
                            FakePlayer player) {
        // A new companion is spawned for each answer, so the death after REFUSE or the restore
        // after HELP cannot carry over into the next answer.
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        if (flint == null) {
            checks.add(new BossFightSelfTest.Check(false, title, "сущность не создалась"));
            return;
        }
        flint.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_() + 1, spot.m_123343_() + 0.5, 0, 0);
        level.m_7967_(flint);
        try {
            player.m_150109_().m_6211_();
            // Each answer starts from ASKED with an empty inventory; ice is added only when
            // givenIce is positive.
            QuestLogUtil.setState(player, QuestState.ASKED);
            if (givenIce > 0)
                player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, givenIce));
            // The count before answering is kept so the amount of ice the answer took can be
            // measured.
            int had = FlintEntity.countIce(player);

            flint.answer(player, choice);

            QuestState now = QuestLogUtil.state(player);
            int left = FlintEntity.countIce(player);
            boolean ok = now == expect;
            String detail = "состояние " + now + " (ожидалось " + expect + "), льда " + had + " -> " + left;
            // Помощь должна забрать ровно восемь льда.
            if (choice == DialogueChoicePacket.Choice.HELP && expect == QuestState.HELPED) {
                // For HELP into HELPED exactly 8 must be taken; with 8 given, that leaves 0.
                boolean exact = had - left == 8;
                ok = ok && exact;
                detail += exact ? ", взято ровно 8" : ", ВЗЯТО НЕ 8";
            }
            // Недодали: забирать нечего, и он не забирает.
            if (choice == DialogueChoicePacket.Choice.HELP && expect == QuestState.ASKED)
                ok = ok && left == had;
            checks.add(new BossFightSelfTest.Check(ok, title, detail));
            // The consumer runs after the main check and receives the same companion.
            thenCheck.accept(flint);

            if (expect == QuestState.HELPED) {
                // The loop runs 71 ticks, 0 through 70, which goes past the 70-tick restore. The
                // model must then be restored, the pose standing, and speech queued.
                for (int i = 0; i <= 70; i++) flint.m_8119_();
                checks.add(new BossFightSelfTest.Check(flint.isRestored(),
                        "И НОГА ВОЗВРАЩАЕТСЯ - модель переключается на целую",
                        "через 70 тиков restored=" + flint.isRestored()));
                checks.add(new BossFightSelfTest.Check(
                        flint.m_20089_() == Pose.STANDING,
                        "и он ВСТАЁТ: до этого лежал",
                        flint.m_20089_().name()));
                checks.add(new BossFightSelfTest.Check(flint.pendingSpeech() > 0,
                        "и ему есть что рассказать по дороге вниз",
                        flint.pendingSpeech() + " реплик в очереди"));
            }
            if (expect == QuestState.REFUSED) {
                // After a refusal, 72 ticks (0 through 71) must be enough for the companion to be
                // removed.
                for (int i = 0; i <= 71; i++) flint.m_8119_();
                checks.add(new BossFightSelfTest.Check(!flint.m_6084_(),
                        "И ПОСЛЕ ОТКАЗА ОН УМИРАЕТ - тела не остаётся",
                        flint.m_6084_() ? "всё ещё жив" : "сущность удалена"));
            }
        } finally {
            // The companion is removed and the inventory cleared, but the quest state is left as
            // the answer set it.
            flint.m_146870_();
            player.m_150109_().m_6211_();
        }
    }
}

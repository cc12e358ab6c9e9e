/*
 * Runs the self-checks for crest villagers and appends one BossFightSelfTest.Check per assertion,
 * each with a pass flag, a Russian label and a detail string. run resets CrestWorldData and makes
 * three fake players in different quest states. It then takes the villagers of the first found
 * crest and hands them to one method per topic. Groups that need a missing role are skipped.
 * Several checks switch static test flags on CrestVillagerEntity to prove the check would fail,
 * then switch them back, and villagers spawned for a check are discarded at its end.
 */
package com.cyvira.test;

import com.mojang.authlib.GameProfile;
import com.cyvira.capability.QuestLogUtil;
import com.cyvira.capability.QuestState;
import com.cyvira.entity.CrestDialogue;
import com.cyvira.entity.CrestRole;
import com.cyvira.entity.CrestVillagerEntity;
import com.cyvira.entity.FlintEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.event.CrestEvents;
import com.cyvira.registry.ModItems;
import com.cyvira.world.CrestWorldData;
import com.cyvira.world.HallSpawnGuard;
import com.cyvira.world.structure.CrestPiece;
import com.cyvira.world.structure.CrestPlan;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

/**
 * Проверки жителей очагов: перепись, первые реплики, торговля и скидки,
 * клапан запаса, подарок Хранителя, бегство от жара, урон огнём, изгнание,
 * Галька и эпилог Кремня.
 */
final class CrestPeopleSelfTest {

    /**
     * Only static checks live here, so the class is never instantiated.
     */
    private CrestPeopleSelfTest() {
    }

    /**
     * Expects a non-empty crests list, because crests.get(0) is read without a guard. census runs
     * before any method that spawns extra villagers, so its counts cover only the villagers
     * already standing in the crests.
     */
    static void run(List<BossFightSelfTest.Check> checks, ServerLevel level,
                    List<CrestSelfTest.Found> crests) {
        CrestWorldData data = CrestWorldData.get(level);
        // Starts from the state resetForTest leaves, so data left by an earlier run cannot change
        // this run's results.
        data.resetForTest();

        // Each of the three players gets its own UUID and name, so the factory hands back three
        // separate fake players. The quest states set below then differ per player, which the
        // price checks depend on.
        FakePlayer stranger = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("00000000-0000-0000-0000-00000000c001"), "stranger"));
        FakePlayer friend = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("00000000-0000-0000-0000-00000000c002"), "friend"));
        FakePlayer saviour = FakePlayerFactory.get(level,
                new GameProfile(UUID.fromString("00000000-0000-0000-0000-00000000c003"), "saviour"));
        QuestLogUtil.setState(stranger, QuestState.UNMET);
        QuestLogUtil.setState(friend, QuestState.HELPED);
        QuestLogUtil.setState(saviour, QuestState.SAVED);

        census(checks, level, crests);

        // Every per-villager check works on the first crest only; the other crests are used only
        // by census, ban, pebble and departure.
        CrestSelfTest.Found first = crests.get(0);
        List<CrestVillagerEntity> people = peopleOf(level, first);
        // byRole returns null when the role is absent, and the matching group of checks below is
        // then skipped without adding a failed Check.
        CrestVillagerEntity cellar = byRole(people, CrestRole.CELLAR);
        CrestVillagerEntity keeper = byRole(people, CrestRole.KEEPER);
        CrestVillagerEntity resident = byRole(people, CrestRole.RESIDENT);

        lines(checks);
        if (cellar != null) {
            trade(checks, level, cellar, stranger);
            prices(checks, cellar, stranger, friend, saviour);
            valve(checks, level, first, stranger);
        }
        if (keeper != null) {
            keeperGift(checks, level, keeper, stranger);
        }
        // heat, fire and ban spawn their own residents, but they run only when the first crest
        // already has one.
        if (resident != null) {
            heat(checks, level, first, resident);
            fire(checks, level, first);
            ban(checks, level, crests, stranger);
        }
        // pebble and departure run whatever roles were found, and each resets CrestWorldData
        // itself.
        pebble(checks, level, crests);
        departure(checks, level, crests, stranger);
    }

    /** Эпилог: серп подобран, Кремень называет очаг, уходит и потом ждёт там. */
    private static void departure(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                  List<CrestSelfTest.Found> crests, Player player) {
        CrestSelfTest.Found crest = crests.get(0);
        CrestWorldData data = CrestWorldData.get(level);
        // The reset clears state from the checks above, so the flintHome compared later can only
        // come from this ceremony.
        data.resetForTest();

        // Кремень ставится у входа в очаг.
        CrestPlan plan = crest.piece().plan();
        // Uses the first "mouth" landmark; the z coordinate is shifted by plan.offset of that
        // landmark's x column before it is turned into a world position at relative height 0.
        int[] mouth = plan.landmarks.get("mouth").get(0);
        BlockPos at = crest.piece().world(mouth[0], 0,
                mouth[2] + plan.offset(mouth[0]));
        // Flint is placed at the centre of the block (the +0.5 on x and z) and added to the level
        // before victory is called.
        FlintEntity flint = ModEntities.FLINT.get().m_20615_(level);
        flint.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_7967_(flint);
        // The player is set to HELPED first, so victory runs for a player who has already helped
        // Flint.
        QuestLogUtil.setState(player, QuestState.HELPED);
        flint.victory(List.of(player));
        // Searches within 3 blocks of Flint's box for dropped items that carry the
        // "cyvira:flints_gift" persistent-data key.
        var gift = level.m_6443_(ItemEntity.class,
                flint.m_20191_().m_82400_(3.0),
                e -> e.getPersistentData().m_128403_("cyvira:flints_gift"));
        // Passes only when exactly one tagged item exists and its stack is the eclipse scythe. Two
        // gifts, or a tagged item of another kind, make tagged false and skip the pickup.
        boolean tagged = gift.size() == 1 && gift.get(0).m_32055_().m_150930_(ModItems.ECLIPSE_SCYTHE.get());
        if (tagged) {
            // Подбор серпа запускает обряд ухода.
            MinecraftForge.EVENT_BUS.post(
                    new EntityItemPickupEvent(player, gift.get(0)));
        }
        // The ceremony is read right after the pickup event is posted, before any tick runs.
        boolean departing = flint.getCeremony() == FlintEntity.Ceremony.DEPARTING;
        // Ticks Flint by hand at most 80 times and stops early once m_6084_ turns false, so a
        // finished departure ends the loop.
        for (int t = 0; t < 80 && flint.m_6084_(); t++) {
            flint.m_8119_();
        }
        // lastToldForTest is static, so it holds the point Flint most recently named and can
        // outlive the entity.
        BlockPos told = FlintEntity.lastToldForTest;
        int[] hearth = plan.landmarks.get("hearth").get(0);
        // The expected home is 3 blocks toward lower z from the first hearth landmark. Both the
        // named point and data.flintHome must equal it.
        BlockPos expected = crest.piece().world(hearth[0], 0, hearth[2] - 3);
        checks.add(new BossFightSelfTest.Check(
                tagged && departing && flint.m_213877_() && expected.equals(told) && expected.equals(data.flintHome()),
                "эпилог: подобрал серп — Кремень называет очаг и уходит во вспышке",
                "серп помечен " + tagged + ", обряд " + departing
                        + ", исчез " + flint.m_213877_()
                        + ", назвал " + (told == null ? "-" : told.m_123344_())
                        + ", ждали " + expected.m_123344_()));
        // Вторая постановка в названной точке не должна дать второго Кремня.
        gift.forEach(e -> e.m_146870_());
        // The first call should place Flint and the second should return false. If both succeed,
        // again is true and the check fails even if only one Flint is found.
        boolean placed = CrestEvents.placeFlintIfNear(level, expected);
        boolean again = CrestEvents.placeFlintIfNear(level, expected);
        // Only settled Flints that pass m_6084_ within 3 blocks of the named point count.
        List<FlintEntity> there = level.m_6443_(FlintEntity.class,
                new AABB(expected).m_82400_(3.0),
                e -> e.m_6084_() && e.isSettled());
        // Needs exactly one such Flint, restored, whose position passes m_123314_ against the
        // expected point with 1.5.
        boolean whole = there.size() == 1 && there.get(0).isRestored()
                && there.get(0).m_20183_().m_123314_(expected, 1.5);
        // The named point must also lie inside a crest according to HallSpawnGuard and be
        // standable by CrestSelfTest's rule.
        boolean inside = HallSpawnGuard.insideCrest(level, expected)
                && CrestSelfTest.standable(level, expected);
        boolean waiting = placed && !again && whole && inside;
        checks.add(new BossFightSelfTest.Check(waiting,
                "Кремень ждёт в названной точке настоящего очага: на ногах, один",
                "поставлен " + placed
                        + ", повторно " + again + ", найдено " + there.size()
                        + ", внутри очага и можно стоять " + inside));
        // В очаге с ним можно заговорить.
        if (!there.isEmpty()) {
            FlintEntity home = there.get(0);
            // EPILOGUE is set only to ask whether dialogue opens in that state. The player is then
            // moved to SAVED before the interaction, so the reply is tested for a state after the
            // epilogue.
            QuestLogUtil.setState(player, QuestState.EPILOGUE);
            boolean asks = FlintEntity.dialogueOpens(QuestLogUtil.state(player));
            QuestLogUtil.setState(player, QuestState.SAVED);
            InteractionResult spoke = home.m_6096_(player,
                    InteractionHand.MAIN_HAND);
            checks.add(new BossFightSelfTest.Check(asks && spoke.m_19077_(),
                    "в очаге с ним можно говорить: эпилог открыт, после — реплика",
                    "эпилог " + asks + ", ответ " + spoke));
            // The placed Flint is discarded, and the player's state and the world data are put
            // back after it.
            home.m_146870_();
        }
        QuestLogUtil.setState(player, QuestState.UNMET);
        data.resetForTest();
    }

    // ===== Выборки =====

    static List<CrestVillagerEntity> peopleOf(ServerLevel level, CrestSelfTest.Found crest) {
        // The crest box is widened by 2 blocks on each side. A villager counts only if its crestId
        // equals the origin's m_121878_ value, the same key that spawn and ban use.
        AABB box = AABB.m_82321_(crest.box()).m_82400_(2.0);
        return level.m_6443_(CrestVillagerEntity.class, box,
                v -> v.crestId() == crest.piece().origin().m_121878_() && v.m_6084_());
    }

    /**
     * Returns the first villager of the role in query order, or null when none has it.
     */
    private static CrestVillagerEntity byRole(List<CrestVillagerEntity> people, CrestRole role) {
        return people.stream().filter(v -> v.getRole() == role).findFirst().orElse(null);
    }

    // ===== Посёлок =====

    private static void census(List<BossFightSelfTest.Check> checks, ServerLevel level,
                               List<CrestSelfTest.Found> crests) {
        // The counters run across all crests. complete counts crests with a valid roster, and
        // persistent and total compare villagers that pass the three checks with all villagers
        // found.
        int complete = 0;
        int persistent = 0;
        int total = 0;
        StringBuilder bad = new StringBuilder();
        for (CrestSelfTest.Found crest : crests) {
            List<CrestVillagerEntity> people = peopleOf(level, crest);
            Map<CrestRole, Integer> roles = new EnumMap<>(CrestRole.class);
            for (CrestVillagerEntity v : people) {
                // EnumMap.merge counts villagers per role.
                roles.merge(v.getRole(), 1, Integer::sum);
                total++;
                if (!v.m_6785_(1000.0) && v.m_8023_() && v.m_8077_()) persistent++;
            }
            // A crest passes only with exactly one keeper, cellar, smith and watch, and 4 to 6
            // residents. Other roles, such as CHILD, are not limited. For example, {KEEPER=1,
            // CELLAR=1, SMITH=1, WATCH=1, RESIDENT=3} fails, and its map is appended to the detail
            // string.
            int residents = roles.getOrDefault(CrestRole.RESIDENT, 0);
            boolean ok = roles.getOrDefault(CrestRole.KEEPER, 0) == 1
                    && roles.getOrDefault(CrestRole.CELLAR, 0) == 1
                    && roles.getOrDefault(CrestRole.SMITH, 0) == 1
                    && roles.getOrDefault(CrestRole.WATCH, 0) == 1
                    && residents >= 4 && residents <= 6;
            if (ok) complete++;
            else bad.append(' ').append(roles);
        }
        checks.add(new BossFightSelfTest.Check(complete == crests.size(),
                "жители: Хранитель, погреб, кузнец, дозорный и 4–6 жителей сот в каждой деревне",
                complete + "/" + crests.size() + bad));
        // total > 0 makes a world with no villagers fail, instead of passing with 0/0.
        checks.add(new BossFightSelfTest.Check(total > 0 && persistent == total,
                "жители не исчезают: постоянны и названы по именам",
                persistent + "/" + total));
    }

    private static void lines(List<BossFightSelfTest.Check> checks) {
        StringBuilder table = new StringBuilder();
        boolean ok = true;
        // Each quest state's first-line key is compared with the expected one. HELPED and EPILOGUE
        // map to friend, SAVED to saved, and every other state to stranger.
        for (QuestState state : QuestState.values()) {
            String key = CrestDialogue.firstLine(state);
            String want = switch (state) {
                case HELPED, EPILOGUE -> "villager.cyvira.first.friend";
                case SAVED -> "villager.cyvira.first.saved";
                default -> "villager.cyvira.first.stranger";
            };
            ok &= key.equals(want);
            // The table pairs the first three letters of the state name with the last segment of
            // the key, for example " SAV=saved".
            table.append(' ').append(state.name(), 0, 3)
                    .append('=').append(key.substring(key.lastIndexOf('.') + 1));
        }
        // The check also requires exactly 7 states, so adding a state makes it fail until the
        // table is revisited.
        checks.add(new BossFightSelfTest.Check(ok && QuestState.values().length == 7,
                "раскрытие: первая реплика по каждому из 7 состояний квеста (REFUSED = чужак)",
                table.toString()));
    }

    // ===== Погреб =====

    private static void trade(List<BossFightSelfTest.Check> checks, ServerLevel level,
                              CrestVillagerEntity cellar, Player player) {
        // Six of the price item is exactly the base price the price checks expect, so one trade
        // should use up all of it.
        player.m_150109_().m_6211_();
        player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 6));
        // openForTest returns the offers this player sees, and shownIndex finds the "shutter"
        // offer among them (-1 when absent).
        MerchantOffers shown = cellar.openForTest(player);
        int index = cellar.shownIndex("shutter");
        // The vanilla MerchantMenu performs the trade, with slot 2 taken through m_7648_ and the
        // menu closed afterwards.
        MerchantMenu menu = new MerchantMenu(1, player.m_150109_(), cellar);
        menu.m_40063_(index);
        menu.m_40072_(index);
        ItemStack taken = menu.m_7648_(player, 2);
        menu.m_6877_(player);

        int ice = player.m_150109_().m_18947_(Items.f_41980_);
        int shutters = player.m_150109_().m_18947_(ModItems.ICE_SHUTTER_ITEM.get());
        // Pass means all six price items are spent, two shutters are received, the taken stack is
        // non-empty and the offer shows one use.
        checks.add(new BossFightSelfTest.Check(index >= 0 && ice == 0 && shutters == 2
                        && !taken.m_41619_()
                        && shown.get(index).m_45371_() == 1,
                "торговля через ванильный MerchantMenu: цена списана, товар выдан",
                "льда " + ice + " (было 6), заслонок " + shutters
                        + ", использований " + (index >= 0 ? shown.get(index).m_45371_() : -1)));

        player.m_150109_().m_6211_();
    }

    private static void prices(List<BossFightSelfTest.Check> checks, CrestVillagerEntity cellar,
                               Player stranger, Player friend, Player saviour) {
        // The expected prices are 6, 4 and 3. With the labelled discounts, 6 × 0.75 = 4.5 and 6 ×
        // 0.6 = 3.6, so the expected values are those products rounded down.
        int base = price(cellar, stranger);
        int forFriend = price(cellar, friend);
        int forSaviour = price(cellar, saviour);

        // Чужак после друга должен снова видеть базовую цену.
        int afterFriend = price(cellar, stranger);
        checks.add(new BossFightSelfTest.Check(base == 6 && forFriend == 4 && forSaviour == 3,
                "скидка: чужак, друг Кремня (−25 %), спасший (−40 %)",
                "заслонки за " + base + " / " + forFriend + " / " + forSaviour + " льда"));
        checks.add(new BossFightSelfTest.Check(afterFriend == base,
                "скидка не утекает: после друга чужак видит базовую цену",
                "чужак после друга: " + afterFriend));

        // Мутация «убрать скидку»: другу достаётся базовая цена.
        CrestVillagerEntity.discountDisabledForTest = true;
        int mutatedFriend = price(cellar, friend);
        CrestVillagerEntity.discountDisabledForTest = false;
        checks.add(new BossFightSelfTest.Check(mutatedFriend == base,
                "мутация «убрать скидку»: другу та же цена, что чужаку — проверка ловит",
                "другу " + mutatedFriend + " при базовой " + base));

        // Мутация «убрать сброс»: скидка друга остаётся и для следующего чужака.
        CrestVillagerEntity.resetDisabledForTest = true;
        // With the reset switch on, the friend's visit is followed by the stranger's. A discount
        // left over from the friend shows up as a price below base.
        price(cellar, friend);
        int leaked = price(cellar, stranger);
        CrestVillagerEntity.resetDisabledForTest = false;
        // The reset switch is back off before the stranger reopens, so the offers are rebuilt for
        // the stranger before they are restored.
        cellar.openForTest(stranger);
        cellar.masterOffers().forEach(o -> o.m_45376_()); // оставить мир таким, каким нашли
        cellar.m_7189_(null);
        checks.add(new BossFightSelfTest.Check(leaked < base,
                "мутация «убрать сброс»: скидка друга утекает к чужаку — проверка ловит",
                "чужак без сброса видит " + leaked));
    }

    /** Цена заслонки в льду, которую видит этот посетитель; -1, если предложения нет. */
    private static int price(CrestVillagerEntity cellar, Player player) {
        // The cost is the count of the offer's m_45358_ stack, read in the state the offers are in
        // for this player. The result is -1 when no "shutter" offer is shown.
        MerchantOffers shown = cellar.openForTest(player);
        int i = cellar.shownIndex("shutter");
        int cost = i < 0 ? -1 : shown.get(i).m_45358_().m_41613_();
        // Посетитель уходит, чтобы следующий считался заново.
        cellar.m_7189_(null);
        return cost;
    }

    private static void valve(List<BossFightSelfTest.Check> checks, ServerLevel level,
                              CrestSelfTest.Found crest, Player player) {
        // A freshly spawned cellar is used so the sale made in trade does not count toward the
        // stock limit.
        CrestVillagerEntity fresh = spawn(level, crest, CrestRole.CELLAR);
        // Pass expects 12 sales out of 20 attempts before refusal. After ageStockForTest, a single
        // attempt must succeed again.
        int limited = tradesUntilRefused(fresh, player, 20);
        fresh.ageStockForTest();
        int afterRestock = tradesUntilRefused(fresh, player, 1);
        fresh.m_146870_();

        // The unlimited switch stays on while the second cellar is spawned and traded with. With
        // it on, all 20 attempts must succeed.
        CrestVillagerEntity.unlimitedStockForTest = true;
        CrestVillagerEntity open = spawn(level, crest, CrestRole.CELLAR);
        int unlimited = tradesUntilRefused(open, player, 20);
        CrestVillagerEntity.unlimitedStockForTest = false;
        open.m_146870_();

        checks.add(new BossFightSelfTest.Check(limited == 12 && afterRestock == 1,
                "клапан инфляции: 12 заслонок за пополнение, потом отказ, через полсутки снова",
                "продано " + limited + ", после пополнения " + afterRestock));
        checks.add(new BossFightSelfTest.Check(unlimited == 20,
                "мутация «maxUses без предела»: отказа нет — проверка ловит",
                "продано " + unlimited + " из 20 попыток"));
    }

    private static int tradesUntilRefused(CrestVillagerEntity cellar, Player player, int attempts) {
        int done = 0;
        // Every attempt refills 64 of the price item, so a refusal can only come from the offer's
        // stock, not from lack of payment.
        for (int k = 0; k < attempts; k++) {
            player.m_150109_().m_6211_();
            player.m_150109_().m_36054_(new ItemStack(Items.f_41980_, 64));
            cellar.openForTest(player);
            int index = cellar.shownIndex("shutter");
            MerchantMenu menu = new MerchantMenu(1, player.m_150109_(), cellar);
            menu.m_40063_(index);
            menu.m_40072_(index);
            ItemStack taken = menu.m_7648_(player, 2);
            menu.m_6877_(player);
            // The first empty result stops the loop, so the return value is the number of sales
            // made before the first refusal.
            if (taken.m_41619_()) break;
            done++;
        }
        player.m_150109_().m_6211_();
        return done;
    }

    private static CrestVillagerEntity spawn(ServerLevel level, CrestSelfTest.Found crest, CrestRole role) {
        var plan = crest.piece().plan();
        int[] hearth = plan.landmarks.get("hearth").get(0);
        // Test villagers stand 3 blocks along x and z from the first hearth landmark, at relative
        // height 0, centred on that block.
        BlockPos at = crest.piece().world(hearth[0] + 3, 0, hearth[2] + 3);
        CrestVillagerEntity v = ModEntities.CREST_VILLAGER.get().m_20615_(level);
        // The villager is tied to the crest through the same origin key that peopleOf filters on.
        v.setup(role, 0, crest.piece().origin().m_121878_(), at, null, "проба");
        v.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0.0F, 0.0F);
        level.m_7967_(v);
        return v;
    }

    // ===== Подарок Хранителя =====

    private static void keeperGift(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                   CrestVillagerEntity keeper, Player player) {
        // ASKED is the state in which talking to the keeper should hand over the gift. The
        // inventory is cleared first so only the gift is counted.
        QuestLogUtil.setState(player, QuestState.ASKED);
        player.m_150109_().m_6211_();
        keeper.m_6096_(player, InteractionHand.MAIN_HAND);
        int first = player.m_150109_().m_18947_(Items.f_41980_);
        keeper.m_6096_(player, InteractionHand.MAIN_HAND);
        int second = player.m_150109_().m_18947_(Items.f_41980_);

        // Both counts must be 8: the first talk gives the gift, and the second must add nothing.
        checks.add(new BossFightSelfTest.Check(first == 8 && second == 8,
                "Хранитель даёт 8 льда для Кремня — один раз на игрока",
                "после первого разговора " + first + ", после второго " + second));
        player.m_150109_().m_6211_();
        QuestLogUtil.setState(player, QuestState.UNMET);
    }

    // ===== Страх жара — поведение =====

    private static void heat(List<BossFightSelfTest.Check> checks, ServerLevel level,
                             CrestSelfTest.Found crest, CrestVillagerEntity unused) {
        // Рядом с жителем ставится факел, через несколько секунд смотрим, далеко ли он ушёл.
        double moved = flee(level, crest, false);
        // The same setup is run twice, once as is and once with the heat goal removed, to prove
        // the check can fail.
        double stayed = flee(level, crest, true);
        checks.add(new BossFightSelfTest.Check(moved >= 5.0,
                "бегство от тепла: факел рядом — житель уходит дальше 5 блоков",
                String.format("до факела было 2, стало %.1f", moved)));
        // Мутация «снять цель бегства»: без неё житель остаётся у факела.
        checks.add(new BossFightSelfTest.Check(stayed < 3.0,
                "мутация «снять цель бегства»: житель остаётся у факела — проверка ловит",
                String.format("без цели: %.1f", stayed)));
    }

    /** Расстояние от жителя до поставленного рядом факела после 160 тиков. */
    private static double flee(ServerLevel level, CrestSelfTest.Found crest, boolean mutated) {
        // Each run spawns its own resident, so the two runs do not share position or goals.
        CrestVillagerEntity v = spawn(level, crest, CrestRole.RESIDENT);
        if (mutated) v.removeHeatGoalForTest();
        BlockPos at = v.m_20183_();
        // The torch goes at at.m_122030_(2); the report counts this as a starting distance of 2.
        BlockPos torch = at.m_122030_(2);
        // The block's earlier state is kept so it can be put back once the run ends.
        BlockState before = level.m_8055_(torch);
        level.m_7731_(torch, Blocks.f_50081_.m_49966_(), 3);
        // The villager is ticked by hand 160 times, and the distance is then the square root of
        // m_123331_ to the torch.
        for (int t = 0; t < 160; t++) v.m_8119_();
        double distance = Math.sqrt(v.m_20183_().m_123331_(torch));
        level.m_7731_(torch, before, 3);
        v.m_146870_();
        return distance;
    }

    private static void fire(List<BossFightSelfTest.Check> checks, ServerLevel level,
                             CrestSelfTest.Found crest) {
        CrestVillagerEntity v = spawn(level, crest, CrestRole.RESIDENT);
        // The same 2.0 damage is applied from two sources: first the fire source, then the plain
        // one.
        float before = v.m_21223_();
        v.m_6469_(level.m_269111_().m_269549_(), 2.0F); // урон огня
        float fireLoss = before - v.m_21223_();
        v.f_19802_ = 0; // сбросить неуязвимость между проверками
        float mid = v.m_21223_();
        v.m_6469_(level.m_269111_().m_269264_(), 2.0F); // тот же урон без огня
        float plainLoss = mid - v.m_21223_();
        v.m_146870_();

        // Огонь должен бить ровно вдвое сильнее обычного урона.
        checks.add(new BossFightSelfTest.Check(fireLoss == 2.0F * plainLoss && plainLoss > 0.0F,
                "огонь бьёт вдвое",
                "огонь −" + fireLoss + ", обычный урон −" + plainLoss));
    }

    // ===== Изгнание =====

    private static void ban(List<BossFightSelfTest.Check> checks, ServerLevel level,
                            List<CrestSelfTest.Found> crests, Player killer) {
        CrestSelfTest.Found crest = crests.get(0);
        CrestVillagerEntity victim = spawn(level, crest, CrestRole.RESIDENT);
        // 1000 damage from a source tied to the killer should be enough to kill the resident, so
        // the ban is recorded against that player.
        victim.m_6469_(level.m_269111_().m_269075_(killer), 1000.0F);
        victim.m_8119_(); // один тик, чтобы тело успело убраться

        CrestWorldData data = CrestWorldData.get(level);
        boolean here = data.isBanned(crest.piece().origin().m_121878_(), killer.m_20148_());
        // With only one crest, elsewhere is false, so the cross-crest part of the check passes
        // trivially.
        boolean elsewhere = crests.size() > 1
                && data.isBanned(crests.get(1).piece().origin().m_121878_(), killer.m_20148_());
        checks.add(new BossFightSelfTest.Check(here && !elsewhere && victim.m_213877_(),
                "убийство жителя: этот очаг закрыт навсегда, другие не знают; тело рассыпается",
                "здесь " + here + ", в другом " + elsewhere + ", тело убрано " + victim.m_213877_()));
    }

    // ===== Галька =====

    private static void pebble(List<BossFightSelfTest.Check> checks, ServerLevel level,
                               List<CrestSelfTest.Found> crests) {
        CrestWorldData data = CrestWorldData.get(level);
        // The reset ensures an earlier placement cannot block this one.
        data.resetForTest();

        int placed = 0;
        CrestPiece where = null;
        // Every crest is offered a pebble twice. A second placement makes placed 2 and fails the
        // check; where keeps the last crest that accepted one.
        for (int pass = 0; pass < 2; pass++) {
            for (CrestSelfTest.Found crest : crests) {
                if (CrestEvents.tryPlacePebble(level, crest.piece())) {
                    placed++;
                    where = crest.piece();
                }
            }
        }
        // Children are counted across all crests, and exactly one must exist.
        long children = 0;
        for (CrestSelfTest.Found crest : crests) {
            children += peopleOf(level, crest).stream()
                    .filter(v -> v.getRole() == CrestRole.CHILD).count();
        }
        // Looks for the nearest structure in the "cyvira:crests" tag from CrestEvents.ARRIVAL
        // within 100. It is compared with the pebble's crest by chunk, and a null on either side
        // makes right false.
        var nearest = level.m_215011_(TagKey.m_203882_(Registries.f_256944_,
                new ResourceLocation("cyvira", "crests")), CrestEvents.ARRIVAL, 100, false);
        boolean right = where != null && nearest != null
                && new ChunkPos(nearest).equals(new ChunkPos(where.origin()));
        checks.add(new BossFightSelfTest.Check(placed == 1 && children == 1 && right,
                "Галька одна на весь мир — в очаге, ближайшем к точке прибытия",
                "поставлена " + placed + " раз, детей в деревнях " + children + ", очаг ближайший: " + right));
    }
}

/*
 * Prepares a fixed area around height 200 and gives a fake player one eclipse scythe stack. It
 * then calls the item's m_5551_ twice: once with m_8105_ minus 5, which must not throw, and once
 * with minus 25, which must send out one projectile that hits a 100-health cow and ends up as a
 * dropped item. It also checks EclipseScytheItem's damage figures directly. Finally it fires
 * projectiles built by hand through onHitEntityForTest, once at a wounded cow and once at the
 * centre of a FloeSovereignEntity's core box. The steps share the player, its one stack and the
 * area, so their order matters: the tap runs before the throw, and the dropped scythe is removed
 * before the direct hits.
 */
package com.cyvira.test;

import com.cyvira.entity.EclipseScytheEntity;
import com.cyvira.entity.FloeSovereignEntity;
import com.cyvira.entity.ModEntities;
import com.cyvira.item.EclipseScytheItem;
import com.cyvira.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

/**
 * The eclipse scythe and its throw.
 *
 * A short tap does not throw; a charged release throws the blade, which leaves
 * the hand, strikes, and falls as an ordinary item instead of returning to the
 * hand. Also checks the throw damage, the reap bonus on a thrown hit, and that
 * a thrown scythe does not damage the boss's core outside its window.
 */
public final class ScytheThrowSelfTest {

    private ScytheThrowSelfTest() {}

    public static List<BossFightSelfTest.Check> run(ServerLevel level) {
        List<BossFightSelfTest.Check> checks = new ArrayList<>();
        // Both block passes run before anything is spawned, so the player, cow and boss start in
        // the same prepared area on every run.
        BlockPos base = new BlockPos(0, 200, 0);
        for (BlockPos p : BlockPos.m_121940_(base.m_7918_(-12, -1, -12), base.m_7918_(12, -1, 12))) {
            level.m_7731_(p, Blocks.f_50069_.m_49966_(), 2);
        }
        for (BlockPos p : BlockPos.m_121940_(base.m_7918_(-12, 0, -12), base.m_7918_(12, 6, 12))) {
            level.m_7731_(p, Blocks.f_50016_.m_49966_(), 2);
        }
        // The fake player's inventory is cleared before the stack is given and again at the end,
        // so the inventory counts below see only this one scythe.
        FakePlayer player = FakePlayerFactory.getMinecraft(level);
        player.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 0.5, 0.0F, 0.0F);
        EclipseScytheItem item = (EclipseScytheItem) ModItems.ECLIPSE_SCYTHE.get();
        player.m_150109_().m_6211_();
        ItemStack stack = new ItemStack(item);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);

        // A tap is not a throw.
        item.m_5551_(stack, level, player, item.m_8105_(stack) - 5);
        // No live projectile and one scythe still in the inventory mean the short release was not
        // treated as a throw.
        int thrownAfterTap = scythes(level, base).size();
        checks.add(new BossFightSelfTest.Check(thrownAfterTap == 0
                && player.m_150109_().m_18947_(item) == 1,
                "короткое нажатие — не бросок", "снарядов " + thrownAfterTap));

        // Throw damage by charge, compared with the swing.
        checks.add(new BossFightSelfTest.Check(
                EclipseScytheItem.throwDamage(20) == 7.0F * 2.0F
                        && EclipseScytheItem.throwDamage(10) == 7.0F
                        && EclipseScytheItem.throwDamage(9) == 0.0F
                        && EclipseScytheItem.baseSwing() == 7.0F + 4.0F,
                "урон броска: 7 при полузаряде, 14 при полном (удар серпом 11)",
                EclipseScytheItem.throwDamage(10) + " / " + EclipseScytheItem.throwDamage(20)
                        + " против " + EclipseScytheItem.baseSwing()));

        // A real charged throw at a cow with 100 health.
        Cow target = EntityType.f_20557_.m_20615_(level);
        // Max health and health are both raised to 100, so the damage dealt can be read as 100
        // minus what remains. The cow stands 6 blocks from base along z, while the boss later
        // stands on the opposite side.
        target.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        target.m_21153_(100.0F);
        target.m_21557_(true);
        target.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() + 6.5, 0.0F, 0.0F);
        level.m_7967_(target);

        // The player turns toward the centre of the cow's box before releasing, so the throw is
        // aimed at the cow.
        player.m_7618_(EntityAnchorArgument.Anchor.EYES,
                target.m_20191_().m_82399_());
        // This is the charged release. The hit check below expects 14, the figure that
        // throwDamage(20) returns.
        item.m_5551_(stack, level, player, item.m_8105_(stack) - 25);
        List<EclipseScytheEntity> flying = scythes(level, base);
        // left holds only if the scythe is gone from the inventory and exactly one live projectile
        // reports isThrownByPlayer.
        boolean left = player.m_150109_().m_18947_(item) == 0
                && flying.size() == 1 && flying.get(0).isThrownByPlayer();
        // The projectile is ticked by hand, up to 80 times, and the loop stops early once m_6084_
        // turns false.
        for (int t = 0; t < 80 && !flying.isEmpty() && flying.get(0).m_6084_(); t++) {
            flying.get(0).m_8119_();
        }
        // With 100 starting health, a 14-damage hit leaves 86, so dealt is 14.0.
        float dealt = 100.0F - target.m_21223_();
        // Exactly one item entity holding the scythe must be found within 14 of base, showing that
        // the blade dropped rather than returned to the hand.
        List<ItemEntity> dropped = level.m_6443_(ItemEntity.class,
                new AABB(base).m_82400_(14.0),
                e -> e.m_32055_().m_150930_(item));

        checks.add(new BossFightSelfTest.Check(left,
                "бросок: серп уходит из руки и летит",
                "в инвентаре " + player.m_150109_().m_18947_(item)
                        + ", снарядов " + flying.size()));
        checks.add(new BossFightSelfTest.Check(dealt == 14.0F,
                "попадание броском: 14 урона",
                "снято " + dealt));
        checks.add(new BossFightSelfTest.Check(dropped.size() == 1
                        && player.m_150109_().m_18947_(item) == 0,
                "серп падает предметом, в руку не возвращается",
                "на земле " + dropped.size() + ", в инвентаре "
                        + player.m_150109_().m_18947_(item)));
        // The dropped scythe is removed, so it cannot be counted by anything that runs later.
        dropped.forEach(e -> e.m_146870_());

        // The reap bonus against a wounded target also applies to a thrown hit.
        target.m_21153_(30.0F);
        target.f_19802_ = 0;
        // A projectile built directly with 14 damage skips the flight, and onHitEntityForTest
        // applies the hit at once. The cow at 30 health must lose 19.5: the 14 throw damage plus
        // the 5.5 reap bonus.
        EclipseScytheEntity reap = new EclipseScytheEntity(level, player);
        reap.m_37446_(new ItemStack(item));
        reap.thrownByPlayer(14.0F);
        reap.m_6027_(target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_());
        reap.onHitEntityForTest(target);
        float reapDealt = 30.0F - target.m_21223_();
        checks.add(new BossFightSelfTest.Check(reapDealt == 14.0F + 5.5F,
                "жатва и в броске: по раненой цели 14 + 5.5",
                "снято " + reapDealt));
        target.m_146870_();
        reap.m_146870_();

        // A thrown scythe must not damage the boss's core outside its window.
        FloeSovereignEntity boss = ModEntities.FLOE_SOVEREIGN.get().m_20615_(level);
        // The projectile is placed at the centre of coreBox and hit directly. Any change to the
        // newly spawned boss's health fails the check.
        boss.m_7678_(base.m_123341_() + 0.5, base.m_123342_(), base.m_123343_() - 6.5, 0.0F, 0.0F);
        level.m_7967_(boss);
        float before = boss.m_21223_();
        EclipseScytheEntity atBoss = new EclipseScytheEntity(level, player);
        atBoss.m_37446_(new ItemStack(item));
        atBoss.thrownByPlayer(14.0F);
        atBoss.m_6027_(boss.coreBox().m_82399_().f_82479_, boss.coreBox().m_82399_().f_82480_,
                boss.coreBox().m_82399_().f_82481_);
        atBoss.onHitEntityForTest(boss);
        checks.add(new BossFightSelfTest.Check(boss.m_21223_() == before,
                "Владыка вне окна: брошенный серп по ядру не засчитан",
                "здоровье " + before + " → " + boss.m_21223_()));
        // The boss, the projectile and the inventory are all cleared, so the fake player holds no
        // scythe afterwards.
        boss.m_146870_();
        atBoss.m_146870_();
        player.m_150109_().m_6211_();
        return checks;
    }

    /**
     * Returns the live scythe projectiles within 20 of base. The tap check expects none, and the
     * throw check expects exactly one.
     */
    private static List<EclipseScytheEntity> scythes(ServerLevel level, BlockPos base) {
        return level.m_6443_(EclipseScytheEntity.class,
                new AABB(base).m_82400_(20.0), e -> e.m_6084_());
    }
}

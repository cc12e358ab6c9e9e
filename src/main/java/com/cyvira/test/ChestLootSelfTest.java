/*
 * Rolls three chest loot tables of the mod 400 times each on the given server level and turns the
 * outcome into BossFightSelfTest.Check results. run gathers checks from two book tables, which
 * must give only enchanted books, and from the armoury table, which must give an enchanted frost_
 * item on every roll. Every roll of a table uses the same parameters, built from the level with
 * one vector value and a fixed parameter set. Each check carries a pass flag, a Russian label and
 * a detail string.
 */
package com.cyvira.test;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class ChestLootSelfTest {

    private ChestLootSelfTest() {}

    /**
     * Shared by all three tables; each figure in the details is a total over these rolls, not a
     * per-roll value.
     */
    private static final int ROLLS = 400;

    private static final ResourceLocation GALLERY =
            new ResourceLocation("cyvira", "chests/rime_gallery");
    private static final ResourceLocation RELIQUARY =
            new ResourceLocation("cyvira", "chests/rime_reliquary");
    private static final ResourceLocation ARMOURY =
            new ResourceLocation("cyvira", "chests/rime_armoury");

    public static List<BossFightSelfTest.Check> run(ServerLevel lvl) {
        List<BossFightSelfTest.Check> out = new ArrayList<>();
        // The last flag only changes the label of the diagnostic check, and both tables are scored
        // the same way.
        books(out, lvl, GALLERY, "галереи", false);
        books(out, lvl, RELIQUARY, "реликвария", true);
        armoury(out, lvl);
        return out;
    }

    private static void books(List<BossFightSelfTest.Check> out, ServerLevel lvl, ResourceLocation id,
                              String name, boolean betterWeight) {
        // An id with no table comes back as the shared empty table, which the identity test below
        // catches; the method then reports one failed check and makes no rolls.
        LootTable table = lvl.m_7654_().m_278653_().m_278676_(id);
        if (table == LootTable.f_79105_) {
            out.add(new BossFightSelfTest.Check(false, "таблица " + name + " загружена", id.toString()));
            return;
        }
        LootParams params = new LootParams.Builder(lvl)
                .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                .m_287235_(LootContextParamSets.f_81411_);

        // bare counts plain books, empty counts enchanted-book stacks without enchantments,
        // withEnchant sums enchantments over all books, and maxLevel is the highest level seen.
        int bookRolls = 0, empty = 0, bare = 0, withEnchant = 0, maxLevel = 0;
        for (int i = 0; i < ROLLS; i++) {
            for (ItemStack s : table.m_287195_(params)) {
                // A plain book is counted and skipped before the enchanted-book test, so it never
                // adds to bookRolls.
                if (s.m_150930_(Items.f_42517_)) { bare++; continue; }
                if (!s.m_150930_(Items.f_42690_)) continue;
                bookRolls++;
                var enchants = EnchantmentHelper.m_44831_(s);
                if (enchants.isEmpty()) { empty++; continue; }
                // This counts enchantments, not books, for the average per book; whether every
                // book has one is told by empty, which counts the books without any.
                for (int lvlOf : enchants.values()) { withEnchant += 1; maxLevel = Math.max(maxLevel, lvlOf); }
            }
        }

        out.add(new BossFightSelfTest.Check(bookRolls > 0,
                "сундуки " + name + " вообще выдают чародейские книги",
                bookRolls + " книг за " + ROLLS + " прокруток"));
        // This check can pass with zero books; the check above covers that case.
        out.add(new BossFightSelfTest.Check(empty == 0 && bare == 0,
                "и НИ ОДНА из них не пустышка",
                empty + " без зачарований, " + bare + " остались обычными книгами"));
        // The guard keeps the average from dividing by zero, and empty books still count in the
        // divisor. For example, 120 books carrying 150 enchantments show 1.25.
        if (bookRolls > 0) {
            out.add(new BossFightSelfTest.Check(empty == 0,
                    "на каждой книге " + name + " есть хотя бы одно зачарование",
                    String.format("%.2f зачарования на книгу, максимальный уровень %d",
                            (double) withEnchant / bookRolls, maxLevel)));
        }
        // This check always passes and only reports the counts.
        out.add(new BossFightSelfTest.Check(true, "ДИАГНОСТИКА: книги " + name
                + (betterWeight ? " (с сокровищными)" : ""),
                bookRolls + " книг, максимальный уровень чар " + maxLevel));
    }

    private static void armoury(List<BossFightSelfTest.Check> out, ServerLevel lvl) {
        LootTable table = lvl.m_7654_().m_278653_().m_278676_(ARMOURY);
        LootParams params = new LootParams.Builder(lvl)
                .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                .m_287235_(LootContextParamSets.f_81411_);

        // rolls counts rolls with at least one frost_ item, withTrophy rolls with at least one
        // enchanted frost_ stack, so two in one roll count once. The check needs both to equal
        // ROLLS exactly.
        int rolls = 0, withTrophy = 0;
        for (int i = 0; i < ROLLS; i++) {
            boolean found = false, enchanted = false;
            for (ItemStack s : table.m_287195_(params)) {
                // Items are matched by their full registry id, so only items of the cyvira
                // namespace whose path starts with frost_ count.
                String id = String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_()));
                if (id.startsWith("cyvira:frost_")) {
                    found = true;
                    if (!EnchantmentHelper.m_44831_(s).isEmpty()) enchanted = true;
                }
            }
            // A roll with an enchanted frost_ stack sets both flags, so withTrophy never exceeds
            // rolls.
            if (found) rolls++;
            if (enchanted) withTrophy++;
        }
        // For example, 399 rolls with a tool fail the check, even if all 399 were enchanted.
        out.add(new BossFightSelfTest.Check(rolls == ROLLS && withTrophy == ROLLS,
                "оружейная реликвария всегда даёт ЗАЧАРОВАННЫЙ инструмент frost-тира",
                rolls + " прокруток с инструментом, из них зачарованных " + withTrophy
                + ", всего " + ROLLS));
    }
}

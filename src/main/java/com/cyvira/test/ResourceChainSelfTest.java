/*
 * Runs a fixed series of pass/fail checks over the frost crystal items, their cooking and crafting
 * recipes, the repair ingredient of ModTiers.FROST_CRYSTAL and the ore's loot table. Each result
 * goes into one list as a BossFightSelfTest.Check. run creates that list and adds the registry-id
 * checks itself. It then passes the same list to smelting, tools, repair, oreDrop and storageBlock
 * in that order, and each helper appends its own entries. A failing condition does not stop the
 * run: it only records a false flag with a detail string, and the remaining helpers still run.
 */
package com.cyvira.test;

import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModItems;
import com.cyvira.registry.ModTiers;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Checks the frost crystal resource chain:
 *
 *   * the ore drops the RAW crystal, and only the raw crystal;
 *   * smelting turns it into an ingot;
 *   * the ingot makes and repairs the gear.
 *
 * It checks the registry ids, that the raw crystal smelts in both an ordinary
 * furnace and a blast furnace, that the tools answer to the ingot and not the
 * raw crystal, that the storage block packs and unpacks raw crystals, and that
 * no crafting recipe turns the raw crystal into an ingot.
 */
public final class ResourceChainSelfTest {

    /**
     * Number of times oreDrop rolls the ore's loot table. The drop check passes only if all 200
     * rolls contain the raw crystal, so a larger count makes that check stricter against a
     * chance-based drop.
     */
    private static final int ROLLS = 200;

    private ResourceChainSelfTest() {}

    /**
     * Returns the checks in the order they were appended, which is the order SelfTestBootstrap
     * prints them. The raw and ingot items are fetched once here and handed to every helper.
     */
    public static List<BossFightSelfTest.Check> run(MinecraftServer server, ServerLevel level) {
        List<BossFightSelfTest.Check> checks = new ArrayList<>();
        Item raw = ModItems.RAW_FROST_CRYSTAL.get();
        Item ingot = ModItems.FROST_CRYSTAL_INGOT.get();

        // Both items must sit under their intended ids, and the old id must be gone.
        checks.add(new BossFightSelfTest.Check(id(raw).equals("cyvira:raw_frost_crystal")
                && id(ingot).equals("cyvira:frost_crystal_ingot"),
                "both items are registered under the intended ids", id(raw) + " and " + id(ingot)));
        // A registry hit on this id fails the check, so nothing at all may be registered as
        // cyvira:frost_crystal.
        ResourceLocation dead = new ResourceLocation("cyvira", "frost_crystal");
        boolean stillThere = ForgeRegistries.ITEMS.containsKey(dead);
        checks.add(new BossFightSelfTest.Check(!stillThere,
                "the old frost_crystal id no longer exists",
                stillThere ? "something is still registered under it" : "registry does not contain the key"));

        smelting(checks, server, raw, ingot);
        tools(checks, server, raw, ingot);
        repair(checks, raw, ingot);
        oreDrop(checks, level, raw, ingot);
        storageBlock(checks, server, raw, ingot);
        return checks;
    }

    /**
     * String.valueOf turns a null key into the text null instead of throwing, so for such an item
     * the id comparisons in run simply come out false.
     */
    private static String id(Item item) {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(item));
    }

    // ---------------------------------------------------------------------
    // Smelting.
    // ---------------------------------------------------------------------
    private static void smelting(List<BossFightSelfTest.Check> checks, MinecraftServer server,
                                 Item raw, Item ingot) {
        // One check is added per recipe type. name() labels f_44108_ as a furnace and every other
        // type as a blast furnace, so the labels only fit while this list holds exactly these two
        // types.
        for (RecipeType<? extends AbstractCookingRecipe> type :
                List.of(RecipeType.f_44108_, RecipeType.f_44109_)) {
            // A fresh single-slot container holding one raw crystal is built for each type, so
            // each lookup sees only that one stack.
            Container input = new SimpleContainer(new ItemStack(raw));
            Optional<? extends AbstractCookingRecipe> found = server.m_129894_()
                    .m_44015_(type, input, server.m_129783_());
            // Passes only when a recipe is found and its result item is the ingot. The number of
            // ingots in the result is not compared.
            boolean ok = found.isPresent()
                    && found.get().m_8043_(server.m_206579_()).m_150930_(ingot);
            // Time and experience appear only in the detail text. The -1 defaults are never
            // printed, because a missing recipe prints "no recipe at all" instead.
            int time = found.map(AbstractCookingRecipe::m_43753_).orElse(-1);
            float xp = found.map(AbstractCookingRecipe::m_43750_).orElse(-1f);
            checks.add(new BossFightSelfTest.Check(ok,
                    "the raw crystal smelts to an ingot in " + name(type),
                    found.isEmpty() ? "no recipe at all"
                            : String.format("%d ticks, %.1f experience", time, xp)));
        }

        // And the other direction must not exist: an ingot going back into the
        // furnace would loop.
        Optional<SmeltingRecipe> loop = server.m_129894_().m_44015_(
                RecipeType.f_44108_,
                new SimpleContainer(new ItemStack(ingot)),
                server.m_129783_());
        // Passes only when the ingot matches no f_44108_ recipe; the other cooking type is not
        // queried for the ingot.
        checks.add(new BossFightSelfTest.Check(loop.isEmpty(),
                "and the ingot itself is not smeltable",
                loop.isEmpty() ? "no recipe, as intended" : "there is a loop"));
    }

    private static String name(RecipeType<?> type) {
        return type == RecipeType.f_44108_ ? "a furnace" : "a blast furnace";
    }

    // ---------------------------------------------------------------------
    // Tool recipes and repair.
    // ---------------------------------------------------------------------
    private static void tools(List<BossFightSelfTest.Check> checks, MinecraftServer server,
                              Item raw, Item ingot) {
        // Exactly these five items are checked, and the check's name says "all five", so that text
        // must change if this list does.
        List<Item> tools = List.of(
                ModItems.FROST_PICKAXE.get(), ModItems.FROST_AXE.get(),
                ModItems.FROST_SHOVEL.get(), ModItems.FROST_HOE.get(), ModItems.FROST_SWORD.get());

        int onIngot = 0;
        List<String> wrong = new ArrayList<>();
        for (Item tool : tools) {
            CraftingRecipe recipe = null;
            // Scans every recipe and keeps the first crafting recipe whose result is the tool. Any
            // later recipe for the same tool is never looked at.
            for (Recipe<?> candidate : server.m_129894_().m_44051_()) {
                if (candidate instanceof CraftingRecipe crafting
                        && crafting.m_8043_(server.m_206579_()).m_150930_(tool)) {
                    recipe = crafting;
                    break;
                }
            }
            // A tool with no crafting recipe is counted as wrong, and its ingredient tests are
            // skipped.
            if (recipe == null) {
                wrong.add(id(tool) + ": no recipe");
                continue;
            }
            // Each ingredient slot is tested against a single-item stack. A slot that accepts both
            // items sets both flags, and the tool is then reported as still taking raw.
            boolean usesIngot = recipe.m_7527_().stream()
                    .anyMatch(i -> i.test(new ItemStack(ingot)));
            boolean usesRaw = recipe.m_7527_().stream()
                    .anyMatch(i -> i.test(new ItemStack(raw)));
            // Only a recipe that uses the ingot and no raw crystal counts. For example, four good
            // tools and one recipe taking raw give a detail of "4 of 5 - <tool id>: still takes
            // raw".
            if (usesIngot && !usesRaw) {
                onIngot++;
            } else {
                wrong.add(id(tool) + (usesRaw ? ": still takes raw" : ": takes neither"));
            }
        }
        // All five must count toward onIngot. The detail lists every failing tool with its reason,
        // joined by commas.
        checks.add(new BossFightSelfTest.Check(onIngot == tools.size(),
                "all five tools are built from the ingot and refuse the raw crystal",
                onIngot + " of " + tools.size() + (wrong.isEmpty() ? "" : " - " + String.join(", ", wrong))));
    }

    private static void repair(List<BossFightSelfTest.Check> checks, Item raw, Item ingot) {
        // This ingredient must accept the ingot and reject the raw crystal. Both tests are run
        // again below only to show each result in the detail.
        Ingredient ingredient = ModTiers.FROST_CRYSTAL.m_6282_();
        checks.add(new BossFightSelfTest.Check(
                ingredient.test(new ItemStack(ingot)) && !ingredient.test(new ItemStack(raw)),
                "tools are repaired with the ingot, not with the raw crystal",
                "repairs with ingot: " + ingredient.test(new ItemStack(ingot))
                        + ", with raw: " + ingredient.test(new ItemStack(raw))));
    }

    // ---------------------------------------------------------------------
    // The ore's loot table, rolled with a frost pickaxe.
    // ---------------------------------------------------------------------
    private static void oreDrop(List<BossFightSelfTest.Check> checks, ServerLevel level,
                                Item raw, Item ingot) {
        // The loot table is looked up through the ore block. The params supply a fixed Vec3, a
        // state taken from the ore block and a fresh frost pickaxe stack, so every roll is made as
        // if mined with that pickaxe.
        LootTable table = level.m_7654_().m_278653_().m_278676_(
                ModBlocks.FROST_CRYSTAL_ORE.get().m_60589_());
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                .m_287286_(LootContextParams.f_81461_,
                        ModBlocks.FROST_CRYSTAL_ORE.get().m_49966_())
                .m_287286_(LootContextParams.f_81463_,
                        new ItemStack(ModItems.FROST_PICKAXE.get()))
                .m_287235_(LootContextParamSets.f_81421_);

        // rawSeen counts raw stacks, rawRolls counts rolls with at least one raw stack, ingotSeen
        // counts ingot stacks and empty counts rolls that dropped nothing.
        int rawSeen = 0;
        int rawRolls = 0;
        int ingotSeen = 0;
        int empty = 0;
        for (int roll = 0; roll < ROLLS; roll++) {
            List<ItemStack> drops = table.m_287195_(params);
            if (drops.isEmpty()) {
                empty++;
            }
            // Counted once per roll, not per stack, so two raw stacks in one roll still add only
            // one. rawRolls can therefore reach ROLLS only if every single roll had raw.
            if (drops.stream().anyMatch(stack -> stack.m_150930_(raw))) {
                rawRolls++;
            }
            // Stack sizes are ignored: a stack of three raw crystals adds one to rawSeen. rawSeen
            // is only reported and never tested, while any ingot stack at all fails the check.
            for (ItemStack stack : drops) {
                if (stack.m_150930_(raw)) {
                    rawSeen++;
                }
                if (stack.m_150930_(ingot)) {
                    ingotSeen++;
                }
            }
        }
        // rawRolls == ROLLS is needed as well as empty == 0: a roll can drop something without
        // any raw crystal in it.
        checks.add(new BossFightSelfTest.Check(rawRolls == ROLLS && ingotSeen == 0 && empty == 0,
                "mining the ore drops the RAW crystal, every time",
                rawSeen + " raw in " + rawRolls + " rolls and " + ingotSeen + " ingots over "
                        + ROLLS + " rolls, " + empty + " empty"));
    }

    // ---------------------------------------------------------------------
    // The storage block recipes.
    // ---------------------------------------------------------------------
    private static void storageBlock(List<BossFightSelfTest.Check> checks, MinecraftServer server,
                                     Item raw, Item ingot) {
        // Crafting results are compared against this item obtained from the storage block.
        Item block = ModBlocks.FROST_CRYSTAL_BLOCK.get().m_5456_();

        boolean packs = false;
        boolean unpacks = false;
        // packs and unpacks are reassigned by each matching recipe, so if several recipes give the
        // block, or nine raw crystals, the last one scanned decides the result.
        for (Recipe<?> candidate : server.m_129894_().m_44051_()) {
            if (!(candidate instanceof CraftingRecipe crafting)) {
                continue;
            }
            ItemStack result = crafting.m_8043_(server.m_206579_());
            if (result.m_150930_(block)) {
                // Slots that pass m_43947_ are let through so gaps in a shaped grid do not fail
                // it; the others must all take the raw crystal, and there must be nine.
                packs = crafting.m_7527_().stream()
                        .allMatch(i -> i.m_43947_() || i.test(new ItemStack(raw)))
                        && crafting.m_7527_().stream().filter(i -> !i.m_43947_()).count() == 9;
            }
            // Unpacking needs a raw result whose m_41613_ is 9 and at least one ingredient that
            // accepts the block. Any other ingredients in the recipe are not checked.
            if (result.m_150930_(raw) && result.m_41613_() == 9) {
                unpacks = crafting.m_7527_().stream()
                        .anyMatch(i -> i.test(new ItemStack(block)));
            }
        }
        // Both directions feed a single check, and the detail shows which side was missing.
        boolean bothWays = packs && unpacks;
        checks.add(new BossFightSelfTest.Check(bothWays,
                "the storage block is nine RAW crystals, and gives nine back",
                "packs " + packs + ", unpacks " + unpacks));

        // No crafting recipe may turn the raw crystal into an ingot.
        boolean laundry = false;
        // A second full scan flags any crafting recipe whose result is the ingot and which has an
        // ingredient accepting the raw crystal. The cooking recipes checked in smelting are not
        // CraftingRecipe instances, so they do not set this flag.
        for (Recipe<?> candidate : server.m_129894_().m_44051_()) {
            if (candidate instanceof CraftingRecipe crafting
                    && crafting.m_8043_(server.m_206579_()).m_150930_(ingot)
                    && crafting.m_7527_().stream().anyMatch(i -> i.test(new ItemStack(raw)))) {
                laundry = true;
            }
        }
        checks.add(new BossFightSelfTest.Check(!laundry,
                "and no crafting recipe turns raw into ingots - only the forge does",
                laundry ? "a crafting recipe launders it" : "none found"));
    }
}

/*
 * Checks game behaviour that depends on the mod's data files, and checks that its asset files
 * exist, using the overworld reached through the test player's server. Block drops and the brink
 * shard are checked with Forge fake players, each made under a fresh random UUID. The asset test
 * reads JSON from the classpath under /assets/cyvira and follows model references as it finds
 * them.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeTier;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** The jobs that rest on the mod's data (recipes, loot tables, the advancement); the mod's assets. */
class DataJobsTest {

    private static ServerLevel overworld() {
        return TestHost.player().f_8924_.m_129783_();
    }

    private static FakePlayer fakePlayer(String name) {
        // A new random UUID on each call gives each fake player its own profile, even when the
        // same name is reused.
        return FakePlayerFactory.get(overworld(), new GameProfile(UUID.randomUUID(), name));
    }

    /** The ore needs an iron-level pickaxe: a hand, a shovel or a stone pickaxe gets nothing from it. */
    @Test
    void theOreDropsTheRawCrystalOnlyToAnIronOrBetterPickaxe() {
        ServerLevel level = overworld();
        FakePlayer miner = fakePlayer("miner");
        Map<String, ItemStack> tools = new LinkedHashMap<>();
        tools.put("hand", ItemStack.f_41583_);
        tools.put("frost shovel", new ItemStack(ModItems.FROST_SHOVEL.get()));
        // Builds a pickaxe on a level-1 ForgeTier (131 uses, speed 4, attack bonus 1,
        // enchantability 5) with no block tag and no repair ingredient, matching stone's mining
        // level.
        tools.put("stone pickaxe", new ItemStack(new PickaxeItem(new ForgeTier(1, 131, 4.0F, 1.0F, 5, null, () -> null),
                1, -2.8F, new Item.Properties())));
        tools.put("iron pickaxe", new ItemStack(new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties())));
        tools.put("frost pickaxe", new ItemStack(ModItems.FROST_PICKAXE.get()));
        Map<String, List<String>> dropped = new LinkedHashMap<>();
        int x = 40;
        for (Map.Entry<String, ItemStack> tool : tools.entrySet()) {
            // x is advanced before use, so the five ores sit at x 44, 48, 52, 56 and 60; the
            // one-block search around one ore spans x-1 to x+2 and so never reaches a neighbour's
            // drops.
            BlockPos pos = new BlockPos(x += 4, 70, 40);
            level.m_7731_(pos, ModBlocks.FROST_CRYSTAL_ORE.get().m_49966_(), 3);
            miner.m_21008_(InteractionHand.MAIN_HAND, tool.getValue());
            // Breaking succeeds with every tool, so the tool's effect shows only in what lands
            // next to the ore.
            assertTrue(miner.destroyBlock(pos));
            assertTrue(level.m_8055_(pos).m_60795_());
            // Records the ids of item entities within one block of the ore, using the item's
            // toString, which the expected values give as cyvira:raw_frost_crystal.
            dropped.put(tool.getKey(), level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1.0)).stream()
                    .map(item -> item.m_32055_().m_41720_().toString()).toList());
        }
        List<String> raw = List.of("cyvira:raw_frost_crystal");
        // Map.equals ignores order, so only each tool's list matters: exactly one raw crystal from
        // each of the two pickaxes, and nothing from the other three tools.
        assertEquals(Map.of("hand", List.of(), "frost shovel", List.of(), "stone pickaxe", List.of(),
                "iron pickaxe", raw, "frost pickaxe", raw), dropped);
    }

    @Test
    void onlyAHitLeavingHealthInTheBrinkWindowGrantsTheShard() {
        // Rows are start health, damage and expected shards: 5 minus 3 leaves 2 and grants one, 5
        // minus 2.9 leaves 2.1 and grants none, and 5 minus 5 leaves 0 and grants none.
        float[][] cases = {{5.0f, 3.0f, 1}, {5.0f, 2.9f, 0}, {5.0f, 5.0f, 0}};
        for (float[] c : cases) {
            // A fresh fake player per row keeps shards from an earlier row out of the count.
            FakePlayer player = fakePlayer("brink");
            player.m_21153_(c[0]);
            player.m_6469_(overworld().m_269111_().m_269264_(), c[1]);
            // The cast turns the row's float 1 or 0 into the expected item count.
            assertEquals((int) c[2], player.m_150109_().m_18947_(ModItems.PATH_SHARD.get()),
                    "health " + c[0] + " hit by " + c[1]);
        }
    }

    /** assets/cyvira/<path>.json, which must exist. */
    private static JsonObject asset(String path) {
        // Loads from the classpath root; a missing file fails with the path as the message instead
        // of a null stream error.
        InputStream in = DataJobsTest.class.getResourceAsStream("/assets/cyvira/" + path + ".json");
        assertNotNull(in, path);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void everyBlockHasABlockStateEveryItemAModelAndEveryModelItsTextures() {
        // Called only so TestHost.player() runs before the registries are read; the result is
        // discarded.
        overworld();
        List<String> models = new ArrayList<>();
        for (ResourceLocation block : BuiltInRegistries.f_256975_.keySet()) {
            // Each cyvira block must have a blockstate file whose variants object gives a model
            // for every variant.
            if (block.m_135827_().equals("cyvira")) {
                asset("blockstates/" + block.m_135815_()).getAsJsonObject("variants").entrySet()
                        .forEach(v -> models.add(v.getValue().getAsJsonObject().get("model").getAsString()));
            }
        }
        // Items from every namespace are queued, but the namespace check below skips non-cyvira
        // ones, so each mod item needs models/item/<name>.json.
        BuiltInRegistries.ITEM.keySet().forEach(item -> models.add(item.m_135827_() + ":item/" + item.m_135815_()));
        // Walks the mod's models and their parents in the mod; the game's own models and textures are not here.
        for (int i = 0; i < models.size(); i++) {
            ResourceLocation model = new ResourceLocation(models.get(i));
            if (!model.m_135827_().equals("cyvira")) {
                continue;
            }
            JsonObject json = asset("models/" + model.m_135815_());
            if (json.has("parent")) {
                models.add(json.get("parent").getAsString());
            }
            if (json.has("textures")) {
                for (var texture : json.getAsJsonObject("textures").entrySet()) {
                    ResourceLocation id = new ResourceLocation(texture.getValue().getAsString());
                    // Textures outside the cyvira namespace pass unchecked; a cyvira texture needs
                    // textures/<path>.png, and a failure names the model and the texture.
                    assertTrue(!id.m_135827_().equals("cyvira") || DataJobsTest.class
                            .getResource("/assets/cyvira/textures/" + id.m_135815_() + ".png") != null, model + " " + id);
                }
            }
        }
    }
}

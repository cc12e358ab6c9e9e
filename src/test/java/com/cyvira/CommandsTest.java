/*
 * Runs the /cyvira testslot and testworld commands through TestHost, which returns the lines sent
 * back as strings, then checks both the reply text and the player's resulting state. Each test
 * changes the player step by step and depends on the outcome of its earlier commands.
 */
package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvira.capability.ArtifactSlotUtil;
import com.cyvira.registry.ModDimensions;
import com.cyvira.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The artifact slot and the Icy Depths teleport: the /cyvira test commands typed by the player. */
class CommandsTest {

    @Test
    void testslotSwapsTheHandWithTheSlotAndRefusesOtherItems() {
        ServerPlayer player = TestHost.player();
        // Resets the slot before the swap so that no earlier content can change the reply or what
        // the hand receives.
        ArtifactSlotUtil.setItem(player, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PATH_SHARD.get()));
        // A valid item moves from the hand into the slot, and the reply uses the item's display
        // name.
        assertEquals(List.of("Artifact slot now holds: Path Shard"), TestHost.run("/cyvira testslot"));
        assertTrue(ArtifactSlotUtil.getItem(player).m_150930_(ModItems.PATH_SHARD.get()));
        // The swap hands back whatever the slot held, here the stack placed at the start.
        assertTrue(player.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RAW_FROST_CRYSTAL.get()));
        // A raw crystal is refused with its name in the reply, and the slot keeps the shard from
        // the first swap.
        assertEquals(List.of("Raw Frost Crystal cannot go in the artifact slot"), TestHost.run("/cyvira testslot"));
        assertTrue(ArtifactSlotUtil.getItem(player).m_150930_(ModItems.PATH_SHARD.get()));
        // Leaves the hand with the same stack used to reset the slot, so the crystal does not
        // carry over to later uses of this player.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
    }

    @Test
    void testworldGoesToTheIcyDepthsAndBackOnce() {
        ServerPlayer player = TestHost.player();
        List<String> there = TestHost.run("/cyvira testworld icy_depths");
        assertEquals(ModDimensions.ICY_DEPTHS, player.m_9236_().m_46472_());
        // The expected y is one above the MOTION_BLOCKING_NO_LEAVES height at column 0, 0; a
        // height of 63 gives the reply 0, 64, 0.
        int ground = player.m_284548_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        assertEquals(List.of("Teleported to cyvira:icy_depths at 0, " + (ground + 1) + ", 0"), there);

        List<String> back = TestHost.run("/cyvira testworld back");
        assertEquals(player.f_8924_.m_129783_().m_46472_(), player.m_9236_().m_46472_());
        // Only the prefix is checked because the return coordinates are not fixed by this test.
        assertTrue(back.get(0).startsWith("Returned to minecraft:overworld at "), back.toString());
        // A second back finds nothing stored, so one return uses up the return point.
        assertEquals(List.of("There is no place to return to"), TestHost.run("/cyvira testworld back"));
    }
}

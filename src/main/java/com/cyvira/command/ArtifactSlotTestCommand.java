/*
 * Registers the testslot subcommand. If the caller's main hand is not empty and the artifact slot
 * accepts that item, the held item goes into the slot and the slot's previous item comes back to
 * the hand. Either way, the command then reports what the slot holds.
 */
package com.cyvira.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.cyvira.capability.ArtifactSlotUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * {@code /cyvira testslot} — the main hand in, the item in the artifact slot back out.
 */
public final class ArtifactSlotTestCommand {

    private ArtifactSlotTestCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.m_82127_("testslot")
                .executes(ctx -> run(ctx.getSource()));
    }

    private static int run(CommandSourceStack source) throws CommandSyntaxException {
        // Throws when the source is not a player, which is why run declares
        // CommandSyntaxException.
        ServerPlayer player = source.m_81375_();
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);

        // With an empty hand nothing is swapped; the command only reports the slot.
        if (!held.m_41619_()) {
            if (!ArtifactSlotUtil.canPlace(player, held)) {
                source.m_81352_(Component.m_237110_("commands.cyvira.testslot.invalid", held.m_41786_()));
                return 0;
            }
            // Copies the old slot item before it is overwritten, and puts a copy of the held stack
            // into the slot, so the slot and hand never share one stack.
            ItemStack previous = ArtifactSlotUtil.getItem(player).m_41777_();
            ArtifactSlotUtil.setItem(player, held.m_41777_());
            player.m_21008_(InteractionHand.MAIN_HAND, previous);
        }

        ItemStack current = ArtifactSlotUtil.getItem(player);
        Component contents = current.m_41619_()
                ? Component.m_237115_("commands.cyvira.testslot.empty")
                : current.m_41786_();
        source.m_288197_(() -> Component.m_237110_("commands.cyvira.testslot.contents", contents), false);
        // Returns 1 after reporting; the rejected-item path above returns 0.
        return 1;
    }
}

/*
 * Registers the /cyvira root literal with seven test subcommands, each built by its command class.
 * Permission checks live in those subcommand builders, not on the root.
 */
package com.cyvira.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

/**
 * Wanderer's Rift's command tree, {@code /cyvira …}, made of test subcommands.
 */
public final class ModCommands {

    private ModCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The dispatcher passed in receives every /cyvira subcommand here.
        dispatcher.register(Commands.m_82127_("cyvira")
                .then(ArtifactSlotTestCommand.build())
                .then(WorldTestCommand.build())
                .then(BossTestCommand.build())
                .then(BossTestCommand.buildChain())
                .then(BossTestCommand.buildHall())
                .then(BossTestCommand.buildLoot())
                .then(BossTestCommand.buildAlly()));
    }
}

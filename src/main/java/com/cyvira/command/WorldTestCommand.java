/*
 * Builds the testworld subcommand, limited to permission level 2, with one literal per registered
 * destination plus a back literal. A destination literal sends the caller through TeleportService,
 * and back returns them to where the trip started. After a successful move, each reports the
 * dimension the player is in and their block coordinates.
 */
package com.cyvira.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.cyvira.registry.Destination;
import com.cyvira.registry.DestinationRegistry;
import com.cyvira.world.TeleportService;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /cyvira testworld <destination>} — walk through a doorway without the quest;
 * {@code /cyvira testworld back} returns to where the trip started.
 */
public final class WorldTestCommand {

    private WorldTestCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("testworld")
                .requires(source -> source.m_6761_(2));

        // Destinations are read when build runs, so one registered afterwards gets no literal.
        for (Destination destination : DestinationRegistry.all()) {
            // The literal is only the path part of the destination's id; the namespace is dropped.
            root.then(Commands.m_82127_(destination.id().m_135815_())
                    .executes(ctx -> travel(ctx.getSource(), destination)));
        }
        return root.then(Commands.m_82127_("back")
                .executes(ctx -> back(ctx.getSource())));
    }

    private static int travel(CommandSourceStack source, Destination destination) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();

        // A failed trip returns 0 and this command sends no message of its own.
        if (!TeleportService.travelTo(player, destination)) {
            return 0;
        }

        // Coordinates are read after the teleport, so they show the arrival block position.
        source.m_288197_(() -> Component.m_237110_("commands.cyvira.testworld.teleported",
                destination.dimension().m_135782_().toString(),
                player.m_146903_(), player.m_146904_(), player.m_146907_()), false);
        return 1;
    }

    private static int back(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();

        if (!TeleportService.returnToOrigin(player)) {
            return 0;
        }

        source.m_288197_(() -> Component.m_237110_("commands.cyvira.testworld.returned",
                player.m_9236_().m_46472_().m_135782_().toString(),
                player.m_146903_(), player.m_146904_(), player.m_146907_()), false);
        return 1;
    }
}

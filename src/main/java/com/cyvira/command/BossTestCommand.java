/*
 * Builds five subcommands, each limited to permission level 2, that run a self-test and pass its
 * list of checks to one shared reporter. The boss and ally tests run at the calling entity's block
 * position, or at a position taken from the level when no entity ran the command, as from a
 * console. The reporter prints one coloured line per check, then a summary, and returns the check
 * count only when every check passed.
 */
package com.cyvira.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.cyvira.test.BossFightSelfTest;
import com.cyvira.test.ChestLootSelfTest;
import com.cyvira.test.CompanionSelfTest;
import com.cyvira.test.ResourceChainSelfTest;
import com.cyvira.test.RimeHallSelfTest;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * {@code /cyvira testboss} and the other self-test commands — each runs a self-test and prints
 * its checks as a scorecard.
 */
public final class BossTestCommand {

    private BossTestCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // Level 2 is checked while the command tree is built, so lower-level sources do not see
        // testboss.
        return Commands.m_82127_("testboss")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> run(ctx.getSource()));
    }

    /** {@code /cyvira testchain} — runs the resource chain self-test. */
    public static LiteralArgumentBuilder<CommandSourceStack> buildChain() {
        return Commands.m_82127_("testchain")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> report(ctx.getSource(),
                        ResourceChainSelfTest.run(ctx.getSource().m_81377_(), ctx.getSource().m_81372_())));
    }

    /** {@code /cyvira testhall} — runs the Rime Hall self-test. */
    public static LiteralArgumentBuilder<CommandSourceStack> buildHall() {
        return Commands.m_82127_("testhall")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> report(ctx.getSource(),
                        RimeHallSelfTest.run(ctx.getSource().m_81377_())));
    }

    /** {@code /cyvira testloot} — runs the chest loot self-test. */
    public static LiteralArgumentBuilder<CommandSourceStack> buildLoot() {
        return Commands.m_82127_("testloot")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> report(ctx.getSource(),
                        ChestLootSelfTest.run(ctx.getSource().m_81372_())));
    }

    /** {@code /cyvira testally} — runs the companion self-test at the caller's position. */
    public static LiteralArgumentBuilder<CommandSourceStack> buildAlly() {
        return Commands.m_82127_("testally")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> report(ctx.getSource(),
                        CompanionSelfTest.run(ctx.getSource().m_81372_(),
                                ctx.getSource().m_230896_() != null
                                        ? ctx.getSource().m_230896_().m_20183_()
                                        : ctx.getSource().m_81372_().m_220360_())));
    }

    private static int run(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        BlockPos origin = source.m_230896_() != null
                ? source.m_230896_().m_20183_()
                : level.m_220360_();

        return report(source, BossFightSelfTest.run(level, origin));
    }

    /**
     * Every self-test returns BossFightSelfTest.Check records, so this one reporter serves all
     * five commands.
     */
    private static int report(CommandSourceStack source, List<BossFightSelfTest.Check> checks) {
        int failed = 0;
        for (var check : checks) {
            if (!check.passed()) {
                failed++;
            }
            // Each check prints as "  ok   name  -  detail" in gray or "  FAIL name  -  detail" in
            // red, sent as a plain system message.
            source.m_243053_(Component.m_237113_((check.passed() ? "  ok   " : "  FAIL ") + check.name() + "  -  " + check.detail())
                    .m_130940_(check.passed() ? ChatFormatting.GRAY : ChatFormatting.RED));
        }

        Component summary = Component.m_237113_(checks.size() + " checks, " + failed + " failed")
                .m_130940_(failed == 0 ? ChatFormatting.GREEN : ChatFormatting.RED);
        // A clean run is sent as success feedback with false, so it is not relayed to other
        // operators; any failure is sent as a failure message.
        if (failed == 0) {
            source.m_288197_(() -> summary, false);
        } else {
            source.m_81352_(summary);
        }
        // E.g. 12 checks with none failed returns 12, and any failure returns 0; an empty list
        // prints "0 checks, 0 failed" in green but also returns 0.
        return failed == 0 ? checks.size() : 0;
    }
}

/*
 * Hooks the server-started event. When WR_SELFTEST is set and not blank, it chooses a self-test by
 * that name, ignoring case, and prints every check as ok or FAIL with its name and detail. It then
 * calls m_7570_(false) on the server. An unknown name and any Throwable from a test each count as
 * one failure, so the final count is zero only when a known test ran to the end and all its checks
 * passed.
 */
package com.cyvira.test;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Once the server has started, runs the self-test named by the WR_SELFTEST
 * environment variable, prints the results and halts the server.
 */
@Mod.EventBusSubscriber(modid = "cyvira")
public final class SelfTestBootstrap {

    private SelfTestBootstrap() {}

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // If the variable is unset or blank, nothing is printed and the server is left running.
        String which = System.getenv("WR_SELFTEST");
        if (which == null || which.isBlank()) {
            return;
        }
        MinecraftServer server = event.getServer();
        ServerLevel level = server.m_129783_();
        int failed = 0;
        System.out.println("=== SELF-TEST: " + which + " ===");
        try {
            List<BossFightSelfTest.Check> checks = null;
            // Only the boss and ally tests also receive the level's m_220360_ value. The others
            // take the server or the level alone.
            if ("boss".equalsIgnoreCase(which)) {
                checks = BossFightSelfTest.run(level, level.m_220360_());
            } else if ("chain".equalsIgnoreCase(which)) {
                checks = ResourceChainSelfTest.run(server, level);
            } else if ("hall".equalsIgnoreCase(which)) {
                checks = RimeHallSelfTest.run(server);
            } else if ("loot".equalsIgnoreCase(which)) {
                checks = ChestLootSelfTest.run(level);
            } else if ("shard".equalsIgnoreCase(which)) {
                checks = PathShardSelfTest.run(level);
            } else if ("throw".equalsIgnoreCase(which)) {
                checks = ScytheThrowSelfTest.run(level);
            } else if ("village".equalsIgnoreCase(which)) {
                checks = CrestSelfTest.run(server);
            } else if ("ally".equalsIgnoreCase(which)) {
                checks = CompanionSelfTest.run(level, level.m_220360_());
            }
            // A null here means either that no name matched or that a test returned null, and both
            // cases print the same message.
            if (checks == null) {
                System.out.println("  no self-test is registered under that name");
                failed++;
            } else {
                for (BossFightSelfTest.Check check : checks) {
                    if (!check.passed()) {
                        failed++;
                    }
                    // The status is padded to 5 columns and the name to 70, so the detail column
                    // lines up.
                    System.out.printf("  %-5s %-70s %s%n",
                            check.passed() ? "ok" : "FAIL", check.name(), check.detail());
                }
                System.out.println("=== " + checks.size() + " checks, " + failed + " failed ===");
            }
        } catch (Throwable thrown) {
            System.out.println("=== SELF-TEST THREW ===");
            thrown.printStackTrace(System.out);
            failed++;
        }
        System.out.println("=== SELF-TEST DONE, failures: " + failed + " ===");
        // Reached after a pass, a failure or a throw alike, whenever a test name was given.
        server.m_7570_(false);
    }
}

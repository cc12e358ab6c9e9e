package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The self-tests: WR_SELFTEST picks a self-test at boot, as a user starts the launcher with it. */
class SelfTestRunnerTest {

    /** Starts the launcher with WR_SELFTEST set; standard input stays open, so only a halt ends it. */
    private static String launch(String name) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "net.minecraftforge.fml.Launcher");
        builder.environment().put("WR_SELFTEST", name);
        builder.redirectErrorStream(true);
        Process process = builder.start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(300, TimeUnit.SECONDS), out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }

    @Test
    void anUnknownNameCountsOneFailureAndHaltsTheServer() throws Exception {
        String out = launch("nope");
        assertTrue(out.contains("no self-test is registered under that name"), out);
        assertTrue(out.contains("SELF-TEST DONE, failures: 1"), out);
    }

    /** Every self-test passes every check. */
    @ParameterizedTest
    @ValueSource(strings = {"boss", "chain", "hall", "loot", "shard", "throw", "village", "ally"})
    void eachSelfTestPassesEveryCheck(String name) throws Exception {
        String out = launch(name);
        assertTrue(out.contains("SELF-TEST DONE, failures: 0"), out);
    }
}

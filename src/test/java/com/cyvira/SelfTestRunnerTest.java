package com.cyvira;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** J5: WR_SELFTEST picks a self-test at boot, as a user starts the launcher with it. */
class SelfTestRunnerTest {

    @Test
    void anUnknownNameCountsOneFailureAndHaltsTheServer() throws Exception {
        ProcessBuilder builder = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "net.minecraftforge.fml.Launcher");
        builder.environment().put("WR_SELFTEST", "nope");
        builder.redirectErrorStream(true);
        Process process = builder.start();
        // Standard input stays open: the process must end because the self-test halted the server.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(120, TimeUnit.SECONDS), out);
        assertTrue(out.contains("no self-test is registered under that name"), out);
        assertTrue(out.contains("SELF-TEST DONE, failures: 1"), out);
        assertEquals(0, process.exitValue(), out);
    }
}

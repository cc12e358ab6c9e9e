// Stand-in for Minecraft's net.minecraft.server.level.ThreadedLevelLightEngine (not the game's code): the light engine handle; block light is computed synchronously from the current blocks, so nothing ever waits in a queue.
package net.minecraft.server.level;

public class ThreadedLevelLightEngine {
    private final ServerLevel level;
    private int pumps;

    public ThreadedLevelLightEngine(ServerLevel level) {
        this.level = level;
    }

    /** Runs the queued light updates: none are ever queued here, since light is read straight from the blocks. */
    public void m_9409_() {
        pumps++;
    }

    /** How often the engine was pumped (for diagnostics). */
    public int pumps() {
        return pumps;
    }

    public ServerLevel level() {
        return level;
    }
}

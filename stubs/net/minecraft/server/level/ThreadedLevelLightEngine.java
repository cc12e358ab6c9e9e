// Stand-in for Minecraft's net.minecraft.server.level.ThreadedLevelLightEngine (not the game's code): the light engine handle; block light is computed synchronously from the current blocks, so nothing ever waits in a queue.
package net.minecraft.server.level;

public class ThreadedLevelLightEngine {
    /** Runs the queued light updates: none are ever queued here, since light is read straight from the blocks. */
    public void m_9409_() {
    }
}

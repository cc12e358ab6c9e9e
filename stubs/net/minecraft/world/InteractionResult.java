// Stand-in for Minecraft's net.minecraft.world.InteractionResult (not the game's code): outcome of a use/interact.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** True when the action was taken (the game stops offering the click to others). */
    public boolean m_19077_() {
        return this == SUCCESS || this == CONSUME;
    }
}

// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry (not the game's code): something that can describe itself for narration.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
    void updateNarration(NarrationElementOutput output);
}

// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratableEntry (not the game's code): marks what a screen may narrate (the stand-in narrates nothing).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}

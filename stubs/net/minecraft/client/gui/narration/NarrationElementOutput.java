// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput (not the game's code): collects what a widget would have narrated.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput {
    void add(String kind, Component text);
}

// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener (not the game's code): receives mouse clicks.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** True when the click was used. */
    boolean mouseClicked(double mouseX, double mouseY, int button);
}

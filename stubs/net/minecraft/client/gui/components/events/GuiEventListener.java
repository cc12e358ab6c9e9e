// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener (not the game's code): receives mouse input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** True when the click was used. */
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean isMouseOver(double mouseX, double mouseY) {
        return false;
    }
}

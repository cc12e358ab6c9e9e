// Stand-in for Minecraft's net.minecraft.client.gui.components.Tooltip (not the game's code): the text shown while a widget is hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }
}

// Stand-in for Minecraft's net.minecraft.network.chat.Style (not the game's code): colour and format flags of a text; the stand-in shows text plainly, so a style keeps nothing.
package net.minecraft.network.chat;

public final class Style {
    /** withColor */
    public Style m_178520_(int rgb) {
        return this;
    }
}

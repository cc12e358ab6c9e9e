// Stand-in for Minecraft's net.minecraft.network.chat.FormattedText (not the game's code): text that can be read as a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text, translations resolved. */
    String getString();
}

// Stand-in for Minecraft's net.minecraft.network.chat.Style (not the game's code): colour and format flags of a text.
package net.minecraft.network.chat;

import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false);

    @Nullable
    private final Integer color;
    private final boolean italic;

    private Style(@Nullable Integer color, boolean italic) {
        this.color = color;
        this.italic = italic;
    }

    /** withColor: the same style with an RGB colour. */
    public Style m_178520_(int rgb) {
        return new Style(rgb & 0xFFFFFF, italic);
    }

    /** The style with a colour or format applied. */
    public Style applyFormat(ChatFormatting format) {
        return format == ChatFormatting.ITALIC ? new Style(color, true) : new Style(format.getColor(), italic);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : String.format("#%06X", color)) + ", italic=" + italic + "}";
    }
}

// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (not the game's code): one run of styled text, such as a wrapped line.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String text();

    Style style();

    /** A sequence of the given text in one style. */
    static FormattedCharSequence of(String text, Style style) {
        return new FormattedCharSequence() {
            @Override public String text() { return text; }
            @Override public Style style() { return style; }
            @Override public String toString() { return text; }
        };
    }
}

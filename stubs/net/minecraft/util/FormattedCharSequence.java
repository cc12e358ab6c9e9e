// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (not the game's code): one run of styled text, such as a wrapped line.
package net.minecraft.util;

public interface FormattedCharSequence {
    String text();

    /** A sequence of the given text. */
    static FormattedCharSequence of(String text) {
        return () -> text;
    }
}

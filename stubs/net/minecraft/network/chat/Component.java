// Stand-in for Minecraft's net.minecraft.network.chat.Component (not the game's code): chat text, literal or translated through the lang file.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** literal. */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    /** translatable. */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    /** translatable with arguments filling %s / %n$s. */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }
}

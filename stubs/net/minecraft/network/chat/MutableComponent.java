// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (not the game's code): a component with its own text and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String literal;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, key, args.clone());
    }

    // The stand-in shows every text plainly, so styles are not kept.

    /** withStyle(ChatFormatting). */
    public MutableComponent m_130940_(ChatFormatting format) {
        return this;
    }

    /** withStyle(ChatFormatting...). */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        return this;
    }

    /** withStyle(UnaryOperator<Style>). */
    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        return this;
    }

    /** Appends a part after this text. */
    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(ownText());
        for (Component c : siblings) {
            out.append(c.getString());
        }
        return out.toString();
    }

    // The text of this node alone: the literal, or the translation with its arguments filled in.
    private String ownText() {
        if (literal != null) {
            return literal;
        }
        String pattern = Language.getInstance().getOrDefault(key);
        return format(pattern, args);
    }

    // Fills each %s with the next argument (the mod's lang file uses no other placeholder).
    private static String format(String pattern, Object[] args) {
        String[] parts = pattern.split("%s", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            Object a = args[i - 1];
            out.append(a instanceof FormattedText t ? t.getString() : String.valueOf(a)).append(parts[i]);
        }
        return out.toString();
    }
}

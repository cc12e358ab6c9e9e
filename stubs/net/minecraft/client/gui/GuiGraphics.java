// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (not the game's code): records every fill, string, item and tooltip drawn, in order; no pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class GuiGraphics {
    /** What was drawn, in order; print them or read their fields. */
    public final List<Op> ops = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
        // The game accepts the corners in either order.
        ops.add(new Op("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), colour, null));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            ops.add(new Op("item", x, y, x + 16, y + 16, 0, describe(stack)));
        }
    }

    /** The count in the corner when more than one, as the game shows it. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            String count = stack.m_41613_() > 1 ? String.valueOf(stack.m_41613_()) : "";
            ops.add(new Op("decorations", x, y, x + 16, y + 16, 0xFFFFFFFF, describe(stack) + " [" + count + "]"));
        }
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        ops.add(new Op("tooltip", x, y, x, y, 0,
                lines.stream().map(Component::getString).collect(Collectors.joining(" | "))));
    }

    /**
     * An item's tooltip: its hover name (custom or translated), then the item's own lines
     * (appendHoverText) for the client's level, as a plain tooltip (advanced tooltips are off).
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        stack.m_41720_().m_7373_(stack, Minecraft.m_91087_().level, lines, new TooltipFlag() { });
        m_280666_(font, lines, x, y);
    }

    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return drawText(font, text.getString(), x, y, colour, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int colour, boolean shadow) {
        return drawText(font, text.text(), x, y, colour, shadow);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int colour) {
        String s = text.getString();
        drawText(font, s, centreX - font.width(s) / 2, y, colour, true);
    }

    /** Returns the x just past the text, as the game does. */
    private int drawText(Font font, String text, int x, int y, int colour, boolean shadow) {
        int width = font.width(text);
        ops.add(new Op(shadow ? "text+shadow" : "text", x, y, x + width, y + font.lineHeight, colour, text));
        return x + width + (shadow ? 1 : 0);
    }

    private static String describe(ItemStack stack) {
        return stack.m_41720_() + " x" + stack.m_41613_();
    }

    /** One draw: its kind, its box, its ARGB colour and any text. */
    public record Op(String kind, int x1, int y1, int x2, int y2, int colour, String text) {
    }
}

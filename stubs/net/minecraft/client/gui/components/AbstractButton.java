// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractButton (not the game's code): a widget pressed by a click; draws a plain box and its centred label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_5691_();
    }

    /** A grey box (lighter when hovered, darker when inactive) with the label centred. */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        int background = !f_93623_ ? 0xFF2F2F2F : m_198029_() ? 0xFF8F8F8F : 0xFF6F6F6F;
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, background);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
                f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}

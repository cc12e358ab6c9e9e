// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (not the game's code): a menu's screen centred on a 176x166 panel, with its slots' items and the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    @Nullable
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    /** The panel, each slot's item, then the widgets; notes the slot under the mouse. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        hoveredSlot = findSlot(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            graphics.m_280480_(slot.m_7993_(), leftPos + slot.x, topPos + slot.y);
            graphics.m_280370_(f_96547_, slot.m_7993_(), leftPos + slot.x, topPos + slot.y);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** A slot's 16x16 item area plus its 1 px rim. */
    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        hoveredSlot = findSlot(mouseX, mouseY);
        return super.mouseClicked(mouseX, mouseY, button);
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    @Nullable
    public Slot getSlotUnderMouse() {
        return hoveredSlot;
    }
}

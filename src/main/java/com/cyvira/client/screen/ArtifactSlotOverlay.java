/*
 * Adds a one-slot panel beside the survival inventory by hooking two client screen events, not by
 * adding a real container slot. The render hook draws the panel, border, slot well, the stack from
 * ClientArtifactSlotCache and a tooltip. The click hook tests the same rectangle through the
 * shared panelX, panelY and over helpers and sends an ArtifactSlotClickPacket. Neither handler
 * changes items locally; it only draws the cached stack or sends packets.
 */
package com.cyvira.client.screen;

import com.cyvira.capability.ArtifactSlotUtil;
import com.cyvira.client.ClientArtifactSlotCache;
import com.cyvira.network.ArtifactSlotClickPacket;
import com.cyvira.network.ModNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the Artifact slot beside the survival inventory and turns clicks on it into
 * {@link ArtifactSlotClickPacket}s for the server.
 */
@Mod.EventBusSubscriber(modid = "cyvira", value = Dist.CLIENT)
public final class ArtifactSlotOverlay {

    /**
     * ARGB colours; PANEL's 0xCC alpha leaves the panel slightly see-through.
     */
    private static final int PANEL = 0xCC0A1929;
    private static final int BORDER = 0xFF2A5B82;
    private static final int BORDER_LIT = 0xFF7FD8FF;
    private static final int WELL = 0xFF101C2B;
    private static final int TEXT = 0xFFC8E6FF;
    /**
     * The slot well is 18 pixels square, inset PAD from the panel edge, so the panel side is 4 * 2
     * + 18 = 26.
     */
    private static final int SLOT = 18;
    private static final int PAD = 4;
    private static final int GAP = 4;

    private ArtifactSlotOverlay() {
    }

    /**
     * The panel starts GAP pixels past the right edge of the container background; with guiLeft
     * 100 and xSize 176 it starts at x 280.
     */
    private static int panelX(AbstractContainerScreen<?> screen) {
        return screen.getGuiLeft() + screen.getXSize() + GAP;
    }

    private static int panelY(AbstractContainerScreen<?> screen) {
        return screen.getGuiTop() + 8;
    }

    /**
     * The test is half-open and covers exactly the well filled in onRender, so hover and clicks
     * agree. With px 280, the well spans x 284 to 301, and mouseX 302 is outside.
     */
    private static boolean over(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        int sx = panelX(screen) + PAD;
        int sy = panelY(screen) + PAD;
        return mouseX >= sx && mouseX < sx + SLOT && mouseY >= sy && mouseY < sy + SLOT;
    }

    /**
     * Other container screens fall through untouched, and the check also lets both handlers cast
     * to AbstractContainerScreen.
     */
    private static boolean isPlainInventory(Object screen) {
        // Only the survival inventory screen gets the slot.
        return screen instanceof InventoryScreen;
    }

    /**
     * The Post event fires after the screen has drawn, so the panel lands on top of it.
     */
    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!isPlainInventory(event.getScreen())) {
            return;
        }
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
        GuiGraphics graphics = event.getGuiGraphics();
        int px = panelX(screen);
        int py = panelY(screen);
        int panel = PAD * 2 + SLOT;
        boolean hovered = over(screen, event.getMouseX(), event.getMouseY());

        // The background is filled first and the outline drawn over its edge pixels; the border
        // brightens while the mouse is over the slot.
        graphics.m_280509_(px, py, px + panel, py + panel, PANEL);
        outline(graphics, px, py, panel, panel, hovered ? BORDER_LIT : BORDER);

        int sx = px + PAD;
        int sy = py + PAD;
        graphics.m_280509_(sx, sy, sx + SLOT, sy + SLOT, WELL);

        ItemStack stack = ClientArtifactSlotCache.get();
        if (!stack.m_41619_()) {
            // The 1-pixel inset centres the 16-pixel item inside the 18-pixel well.
            graphics.m_280480_(stack, sx + 1, sy + 1);
            graphics.m_280370_(Minecraft.m_91087_().f_91062_, stack, sx + 1, sy + 1);
        }

        // Only a hovered slot gets the highlight and a tooltip.
        if (!hovered) {
            return;
        }
        // A translucent white layer, alpha 0x40, is drawn over the item as the hover highlight.
        graphics.m_280509_(sx, sy, sx + SLOT, sy + SLOT, 0x40FFFFFF);
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        // An empty slot shows a two-line name and hint, with the hint tinted TEXT; a filled slot
        // shows that stack's own tooltip.
        if (stack.m_41619_()) {
            graphics.m_280666_(Minecraft.m_91087_().f_91062_,
                    List.of(
                            Component.m_237115_("gui.cyvira.artifact_slot"),
                            Component.m_237115_("gui.cyvira.artifact_slot.hint")
                                    .m_130938_(style -> style.m_178520_(TEXT))),
                    mouseX, mouseY);
        } else {
            graphics.m_280153_(Minecraft.m_91087_().f_91062_, stack, mouseX, mouseY);
        }
    }

    private static void outline(GuiGraphics graphics, int x, int y, int width, int height, int colour) {
        graphics.m_280509_(x, y, x + width, y + 1, colour);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, colour);
        graphics.m_280509_(x, y, x + 1, y + height, colour);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, colour);
    }

    /**
     * Handling the Pre event lets setCanceled keep the click from reaching the inventory screen's
     * own handling.
     */
    @SubscribeEvent
    public static void onClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!isPlainInventory(event.getScreen())) {
            return;
        }
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) event.getScreen();
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        // Without a local player, no packet is sent and the click is left alone.
        if (player == null) {
            return;
        }
        boolean shift = Screen.m_96638_();

        // A click on the slot takes its item with shift held, otherwise swaps it with the carried stack.
        if (over(screen, event.getMouseX(), event.getMouseY())) {
            // Any mouse button over the slot sends a packet, because the button is not checked
            // here. The click is then cancelled so the inventory underneath never sees it.
            ModNetwork.sendToServer(new ArtifactSlotClickPacket(shift
                    ? ArtifactSlotClickPacket.Action.TAKE
                    : ArtifactSlotClickPacket.Action.SWAP_CARRIED, 0));
            event.setCanceled(true);
            return;
        }
        // Shift-clicking a player inventory stack stows it in the empty Artifact slot.
        if (shift && event.getButton() == 0) {
            Slot hovered = screen.getSlotUnderMouse();
            if (hovered != null && hovered.f_40218_ instanceof Inventory) {
                ItemStack stack = hovered.m_7993_();
                // If the stack is empty, the artifact slot is taken or the item can't go there,
                // the event is not cancelled, so normal shift-click moving proceeds.
                if (!stack.m_41619_() && ArtifactSlotUtil.isEmpty(player)
                        && ArtifactSlotUtil.canPlace(player, stack)) {
                    // The packet carries the hovered slot's index from m_150661_.
                    ModNetwork.sendToServer(new ArtifactSlotClickPacket(
                            ArtifactSlotClickPacket.Action.STOW, hovered.m_150661_()));
                    event.setCanceled(true);
                }
            }
        }
    }
}

/*
 * Shows a dialogue panel for one Flint entity with three choice rows and sends the chosen row to
 * the server. The constructor reads the local player's ice count and the quest cache's epilogue
 * flag once, and from that flag fixes how much ice is wanted. Layout builds the rows from the
 * wrapped body text, and render redraws the panel with the same offsets, so the two must change
 * together. Pressing an unlocked row sends a packet carrying Flint's entity id and the choice,
 * then closes the screen; the refuse row needs two presses, and the screen holds its armed flag.
 */
package com.cyvira.client.screen;

import com.cyvira.client.ClientQuestCache;
import com.cyvira.entity.FlintEntity;
import com.cyvira.network.DialogueChoicePacket;
import com.cyvira.network.ModNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Flint's dialogue: asks for ice and offers three choices — help, wait and refuse.
 *
 * <p>The help row stays {@linkplain Choice locked} until the player carries as much ice as Flint wants.
 * The choice is sent to the server as a {@link DialogueChoicePacket}.
 */
public class FlintDialogueScreen extends Screen {

    // ── Layout and palette ──────────────────────────────────────────────────

    private static final int PANEL_LEFT = 12;
    private static final int PANEL_TOP = 12;
    private static final int PANEL_WIDTH = 232;

    /**
     * Rows are 24 px tall with 4 px between them, so the three rows start 0, 28 and 56 px below
     * rowsTop.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int ROW_GAP = 4;
    private static final int LINE_HEIGHT = 12;

    /**
     * Colours are ARGB; the panel's 0xE0 alpha leaves it slightly see-through, while the other
     * colours are opaque.
     */
    private static final int COLOR_PANEL = 0xE00A1220;
    private static final int COLOR_EDGE = 0xFF2A5B82;
    private static final int COLOR_TITLE = 0xFFB3E8FF;
    private static final int COLOR_BODY = 0xFFC8E6FF;
    private static final int COLOR_DIM = 0xFF6E93AD;

    // ── State ───────────────────────────────────────────────────────────────

    private final FlintEntity flint;
    /**
     * A snapshot taken when the screen opens; it is not recounted while the screen stays up, so
     * the lock and tooltip reflect that moment.
     */
    private final int carried;
    /**
     * 64 during the epilogue and 8 otherwise, fixed at construction.
     */
    private final int wanted;
    private final boolean epilogue;

    /**
     * Two-stage refusal: the first press arms the row, the second sends it.
     */
    private boolean confirmingRefusal;

    /**
     * Both are replaced by the layout step before any row exists; render relies on that having
     * run.
     */
    private List<FormattedCharSequence> body = List.of();
    private int rowsTop = 64;

    public FlintDialogueScreen(FlintEntity flint) {
        super(Component.m_237115_("gui.cyvira.flint.title"));
        this.flint = flint;

        var minecraft = Minecraft.m_91087_();
        // With no local player the count is 0, which keeps the help row locked.
        this.carried = minecraft.f_91074_ == null ? 0 : FlintEntity.countIce(minecraft.f_91074_);
        this.epilogue = ClientQuestCache.get().epilogue();
        this.wanted = epilogue ? 64 : 8;
    }

    // ── Layout ──────────────────────────────────────────────────────────────

    @Override
    protected void m_7856_() {
        // Wraps the request text, with the wanted amount filled in, to the panel width; the number
        // of wrapped lines drives everything below.
        this.body = this.f_96547_.m_92923_(
                Component.m_237110_(this.epilogue ? "gui.cyvira.flint.ask.again" : "gui.cyvira.flint.ask",
                        this.wanted),
                PANEL_WIDTH);

        int bodyHeight = this.body.size() * LINE_HEIGHT;
        // Title offset 16, the body, an 8 px gap, the carrying line and another 8 px gap; e.g. 3
        // body lines give 12 + 16 + 36 + 8 + 12 + 8 = 92.
        this.rowsTop = PANEL_TOP + 16 + bodyHeight + 8 + LINE_HEIGHT + 8;

        int y = this.rowsTop;
        // Inclusive: carrying exactly 8 of 8 unlocks the row.
        boolean canHelp = this.carried >= this.wanted;

        Choice help = new Choice(PANEL_LEFT, y, PANEL_WIDTH, ROW_HEIGHT,
                Component.m_237115_("gui.cyvira.flint.help"),
                DialogueChoicePacket.Choice.HELP, !canHelp, false);
        // A locked row's tooltip shows carried against wanted, e.g. 5 and 8.
        help.m_257544_(Tooltip.m_257550_(canHelp
                ? Component.m_237115_("gui.cyvira.flint.help.tooltip")
                : Component.m_237110_("gui.cyvira.flint.help.locked", this.carried, this.wanted)));
        m_142416_(help);

        y += ROW_HEIGHT + ROW_GAP;
        m_142416_(new Choice(PANEL_LEFT, y, PANEL_WIDTH, ROW_HEIGHT,
                Component.m_237115_("gui.cyvira.flint.wait"),
                DialogueChoicePacket.Choice.WAIT, false, false));

        y += ROW_HEIGHT + ROW_GAP;
        m_142416_(new Choice(PANEL_LEFT, y, PANEL_WIDTH, ROW_HEIGHT,
                // An armed refusal keeps its confirm label when a resize lays the rows out again.
                Component.m_237115_(this.confirmingRefusal
                        ? "gui.cyvira.flint.refuse.confirm" : "gui.cyvira.flint.refuse"),
                DialogueChoicePacket.Choice.REFUSE, false, true));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Darken the world behind the panel.
        m_280273_(graphics);

        // Three rows plus two gaps span 80 px, and this adds 88, leaving 8 px of panel below the
        // last row; e.g. rowsTop 92 gives bottom 180.
        int bottom = this.rowsTop + ROW_HEIGHT * 3 + 8 + 8;
        // The fill reaches 8 px past the left, top and right of the content area; the next two
        // calls draw 1 px lines along its top and bottom.
        graphics.m_280509_(PANEL_LEFT - 8, PANEL_TOP - 8, PANEL_LEFT + PANEL_WIDTH + 8, bottom, COLOR_PANEL);
        graphics.m_280509_(PANEL_LEFT - 8, PANEL_TOP - 8, PANEL_LEFT + PANEL_WIDTH + 8, PANEL_TOP - 7, COLOR_EDGE);
        graphics.m_280509_(PANEL_LEFT - 8, bottom - 1, PANEL_LEFT + PANEL_WIDTH + 8, bottom, COLOR_EDGE);

        graphics.m_280614_(this.f_96547_, this.f_96539_, PANEL_LEFT, PANEL_TOP, COLOR_TITLE, false);

        // Starts at the same PANEL_TOP + 16 the layout step assumed.
        int y = PANEL_TOP + 16;
        for (FormattedCharSequence line : this.body) {
            graphics.m_280649_(this.f_96547_, line, PANEL_LEFT, y, COLOR_BODY, false);
            y += LINE_HEIGHT;
        }

        // The carrying line sits 8 px below the body, in the space the layout reserved before
        // rowsTop.
        graphics.m_280614_(this.f_96547_,
                Component.m_237110_("gui.cyvira.flint.carrying", this.carried, this.wanted),
                PANEL_LEFT, y + 8, COLOR_DIM, false);

        // The parent draws the rows last, so they appear over the panel fill.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps a single-player game from pausing while the dialogue is open.
        return false;
    }

    // ── Sending ─────────────────────────────────────────────────────────────

    private void choose(DialogueChoicePacket.Choice choice) {
        // The entity id tells the server which Flint was answered; the screen closes right after
        // sending.
        ModNetwork.sendToServer(new DialogueChoicePacket(this.flint.m_19879_(), choice));
        m_7379_();
    }

    // ── A row ───────────────────────────────────────────────────────────────

    private class Choice extends AbstractButton {

        /**
         * Row palette; the red edge is used only for a hovered danger row.
         */
        private static final int BG = 0xCC0A1929;
        private static final int BG_HOVER = 0xCC13324F;
        private static final int BG_LOCKED = 0xCC0B1520;
        private static final int EDGE = 0xFF2A5B82;
        private static final int EDGE_HOVER = 0xFF7FD8FF;
        private static final int EDGE_DANGER = 0xFFD87F7F;
        private static final int TEXT = 0xFFC8E6FF;
        private static final int TEXT_LOCKED = 0xFF4E6A80;

        private final DialogueChoicePacket.Choice choice;
        private final boolean locked;
        private final boolean danger;

        /**
         * A non-static inner class, so a row can set the screen's confirmingRefusal and call
         * choose.
         */
        Choice(int x, int y, int width, int height, Component label,
               DialogueChoicePacket.Choice choice, boolean locked, boolean danger) {
            super(x, y, width, height, label);
            this.choice = choice;
            this.locked = locked;
            this.danger = danger;
            // A locked row can't be pressed.
            this.f_93623_ = !locked;
        }

        @Override
        public void m_5691_() {
            // Guards the press even though a locked row is already inactive.
            if (this.locked) {
                return;
            }
            // Only the refuse row has danger set; its first press arms the flag and relabels the
            // row, and only the next press reaches choose.
            if (this.danger && !FlintDialogueScreen.this.confirmingRefusal) {
                FlintDialogueScreen.this.confirmingRefusal = true;
                m_93666_(Component.m_237115_("gui.cyvira.flint.refuse.confirm"));
                return;
            }
            FlintDialogueScreen.this.choose(this.choice);
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // A locked row never counts as hovered, so it never highlights.
            boolean hovered = m_198029_() && !this.locked;
            int x = m_252754_();
            int y = m_252907_();
            int right = x + this.f_93618_;
            int bottom = y + this.f_93619_;

            graphics.m_280509_(x, y, right, bottom,
                    this.locked ? BG_LOCKED : (hovered ? BG_HOVER : BG));

            // Locked keeps the plain edge; a hovered danger row turns red; any other hovered row
            // turns light blue.
            int edge = this.locked ? EDGE
                    : (this.danger && hovered) ? EDGE_DANGER : (hovered ? EDGE_HOVER : EDGE);
            // Four 1 px lines: top, bottom, left and right.
            graphics.m_280509_(x, y, right, y + 1, edge);
            graphics.m_280509_(x, bottom - 1, right, bottom, edge);
            graphics.m_280509_(x, y, x + 1, bottom, edge);
            graphics.m_280509_(right - 1, y, right, bottom, edge);

            int textLeft = x + 8;
            if (this.locked) {
                // Small padlock icon before the label.
                int lx = x + 8;
                // Centres the 9 px tall padlock: (24 - 9) / 2 = 7 px from the row top.
                int ly = y + (this.f_93619_ - 9) / 2;
                // The first three rectangles draw the shackle's top bar and two legs; the fourth
                // draws the 7 by 5 px body below them.
                graphics.m_280509_(lx + 1, ly, lx + 6, ly + 1, TEXT_LOCKED);
                graphics.m_280509_(lx + 1, ly, lx + 2, ly + 4, TEXT_LOCKED);
                graphics.m_280509_(lx + 5, ly, lx + 6, ly + 4, TEXT_LOCKED);
                graphics.m_280509_(lx, ly + 4, lx + 7, ly + 9, TEXT_LOCKED);
                // The 7 px icon plus a 6 px gap pushes the label 13 px right.
                textLeft = lx + 13;
            }

            // Centres 8 px tall text: (24 - 8) / 2 = 8 px from the row top.
            graphics.m_280614_(Minecraft.m_91087_().f_91062_, m_6035_(),
                    textLeft, y + (this.f_93619_ - 8) / 2,
                    this.locked ? TEXT_LOCKED : TEXT, false);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            // Passes narration to the inherited helper, so rows are narrated like ordinary
            // buttons.
            m_168802_(output);
        }
    }
}

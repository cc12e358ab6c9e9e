/*
 * Shows a two-tab screen, Destinations and Quests. The Destinations tab adds one clickable card
 * per entry of DestinationRegistry.all() plus a return button; the Quests tab adds no widgets, and
 * its text is drawn each frame in m_88315_. The questsTab flag is the shared state: each tab
 * button sets it and calls m_232761_, and m_7856_ reads it to choose which widgets to add. Picking
 * a card sends a TeleportRequestPacket with the destination id; the return button sends a
 * TeleportReturnPacket.
 */
package com.cyvira.client.screen;

import com.cyvira.capability.QuestState;
import com.cyvira.client.ClientQuestCache;
import com.cyvira.client.ClientReturnPointCache;
import com.cyvira.entity.FlintEntity;
import com.cyvira.network.ModNetwork;
import com.cyvira.network.TeleportRequestPacket;
import com.cyvira.network.TeleportReturnPacket;
import com.cyvira.registry.Destination;
import com.cyvira.registry.DestinationRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Lists every registered {@link Destination} as a card; picking one sends a
 * {@link TeleportRequestPacket}. A second tab shows the current quest progress.
 */
public class DestinationSelectScreen extends Screen {

    /**
     * Shared width for the header, both tabs, every card and the return button. The two 118-wide
     * tabs with a 4-pixel gap end at exactly 240.
     */
    private static final int PANEL_WIDTH = 240;
    private static final int CARD_HEIGHT = 30;
    private static final int CARD_GAP = 6;

    /**
     * Starts false, so a new screen opens on Destinations. The value is kept while the tab buttons
     * re-run setup.
     */
    private boolean questsTab;

    public DestinationSelectScreen() {
        super(Component.m_237115_("gui.cyvira.destinations.title"));
    }

    private static final int COLOR_PANEL = 0xE00A1220;
    private static final int COLOR_PANEL_EDGE = 0xFF2A5B82;
    private static final int COLOR_TITLE = 0xFFB3E8FF;
    private static final int COLOR_HINT = 0xFF6E93AD;

    @Override
    protected void m_7856_() {
        // Two tabs: Destinations and Quests; the active one is disabled.
        int tabsLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        // The title row is clamped to at least 16 so short windows keep the header on screen. With
        // height 240 it sits at max(16, 20) = 20 and the tabs at 30. m_88315_ repeats this formula
        // for titleY, so both must change together.
        int tabsTop = Math.max(16, this.f_96544_ / 2 - 100) + 10;
        Button destinations = this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.cyvira.quests.destinations"), button -> {
                    this.questsTab = false;
                    this.m_232761_();
                }).m_252987_(tabsLeft, tabsTop, 118, 18).m_253136_());
        destinations.f_93623_ = this.questsTab;
        // The second tab starts 120 + 2 = 122 pixels right of the first.
        Button quests = this.m_142416_(Button.m_253074_(
                Component.m_237115_("gui.cyvira.quests.tab"), button -> {
                    this.questsTab = true;
                    this.m_232761_();
                }).m_252987_(tabsLeft + 120 + 2, tabsTop,
                118, 18).m_253136_());
        quests.f_93623_ = !this.questsTab;

        // The Quests tab gets no cards or return button; its content is drawn in m_88315_.
        if (this.questsTab) {
            return;
        }
        this.initDestinations();
    }

    private void initDestinations() {
        int count = DestinationRegistry.all().size();
        // Cards plus the gaps between them; the max keeps an empty registry at height 0 instead of
        // -6. Three destinations give 90 + 12 = 102.
        int listHeight = count * CARD_HEIGHT + Math.max(0, count - 1) * CARD_GAP;
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        // The list is centred vertically, then lifted 10 pixels. With height 240 and three cards,
        // top is (240 - 102) / 2 - 10 = 59.
        int top = (this.f_96544_ - listHeight) / 2 - 10;
        int y = top;
        // Cards stack downward in the order all() returns them.
        for (Destination destination : DestinationRegistry.all()) {
            this.m_142416_(new DestinationCard(left, y, PANEL_WIDTH, CARD_HEIGHT,
                    destination));
            // After the loop, y is one gap past the last card, and the return button goes 8 below
            // that. With top 59 and three cards, y ends at 167 and the button sits at 175.
            y += CARD_HEIGHT + CARD_GAP;
        }
        // The return button is always added, but it is disabled when the cache holds no return
        // point.
        boolean canReturn = ClientReturnPointCache.isSet();
        Button returnButton = Button.m_253074_(
                        Component.m_237115_("gui.cyvira.destinations.return"), button -> {
                            ModNetwork.sendToServer(new TeleportReturnPacket());
                            this.m_7379_();
                        }).m_252987_(left, y + 8, PANEL_WIDTH, 20).m_253136_();
        returnButton.f_93623_ = canReturn;
        // The tooltip names the return dimension only when a point is set and its dimension is not
        // null. Otherwise the disabled text is shown.
        if (canReturn && ClientReturnPointCache.getDimension() != null) {
            returnButton.m_257544_(Tooltip.m_257550_(Component.m_237110_(
                    "gui.cyvira.destinations.return.tooltip",
                    ClientReturnPointCache.getDimension().toString())));
        } else {
            returnButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(
                    "gui.cyvira.destinations.return.disabled")));
        }
        this.m_142416_(returnButton);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: background, header bar, its 1-pixel edge at titleY + 3, then
        // title, then widgets through super, then quest text and bottom hint, so text stays above
        // the widgets.
        this.m_280273_(guiGraphics);
        int left = (this.f_96543_ - PANEL_WIDTH) / 2;
        int titleY = Math.max(16, this.f_96544_ / 2 - 100);
        guiGraphics.m_280509_(left - 12, titleY - 12, left + PANEL_WIDTH + 12, titleY + 4, COLOR_PANEL);
        guiGraphics.m_280509_(left - 12, titleY + 3, left + PANEL_WIDTH + 12, titleY + 4, COLOR_PANEL_EDGE);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, titleY - 6, COLOR_TITLE);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        if (this.questsTab) {
            // Quest text starts 40 below the title, which clears the tabs ending at titleY + 28.
            this.renderQuests(guiGraphics, left, titleY + 40);
        }
        guiGraphics.m_280653_(this.f_96547_, Component.m_237115_(
                "gui.cyvira.destinations.hint"), this.f_96543_ / 2, this.f_96544_ - 24, COLOR_HINT);
    }

    /** The Quests tab: the quest state line and, while a delivery is due, the carried count. */
    private void renderQuests(GuiGraphics graphics, int left, int top) {
        QuestState state = ClientQuestCache.get();
        // The switch expression has no default, so adding a QuestState constant will not compile
        // until a case is added for it.
        MutableComponent status = switch (state) {
            case UNMET -> Component.m_237115_("gui.cyvira.quests.none");
            case ASKED -> Component.m_237115_("gui.cyvira.quests.asked");
            // The 8 and 64 shown here match the need values computed below.
            case WAITING -> Component.m_237110_("gui.cyvira.quests.waiting", 8);
            case REFUSED -> Component.m_237115_("gui.cyvira.quests.refused");
            case HELPED -> Component.m_237115_("gui.cyvira.quests.helped");
            case EPILOGUE -> Component.m_237110_(
                    "gui.cyvira.quests.epilogue", 64);
            case SAVED -> Component.m_237115_("gui.cyvira.quests.saved");
        };
        graphics.m_280614_(this.f_96547_, status, left, top, COLOR_TITLE, false);
        // The carried count shows only while a delivery is due, in ASKED, WAITING or EPILOGUE. It
        // turns the title colour once carrying reaches need, so 10 of 8 shows bright.
        int need = state.epilogue() ? 64 : 8;
        if (state == QuestState.ASKED || state == QuestState.WAITING || state == QuestState.EPILOGUE) {
            // Without a local player, the count falls back to 0.
            int carrying = Minecraft.m_91087_().f_91074_ == null ? 0
                    : FlintEntity.countIce(Minecraft.m_91087_().f_91074_);
            graphics.m_280614_(this.f_96547_, Component.m_237110_(
                    "gui.cyvira.quests.carrying", carrying, need), left, top + 14,
                    carrying >= need ? COLOR_TITLE : COLOR_HINT, false);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /** One destination card: its icon and name, highlighted on hover. */
    private static class DestinationCard extends AbstractButton {

        private static final int COLOR_BG = 0xCC0A1929;
        private static final int COLOR_BG_HOVER = 0xCC13324F;
        private static final int COLOR_EDGE = 0xFF2A5B82;
        private static final int COLOR_EDGE_HOVER = 0xFF7FD8FF;
        private static final int COLOR_TEXT = 0xFFC8E6FF;
        private static final int COLOR_TEXT_HOVER = 0xFFFFFFFF;
        /**
         * Each card keeps its Destination so a click can read the id and the render can read the
         * icon.
         */
        private final Destination destination;

        DestinationCard(int x, int y, int width, int height, Destination destination) {
            // The card's message is the destination's display name, used both as the drawn label
            // and for narration.
            super(x, y, width, height, destination.displayName());
            this.destination = destination;
        }

        @Override
        public void m_5691_() {
            // Only the destination id goes into the packet; the screen is then closed by passing
            // null to m_91152_.
            ModNetwork.sendToServer(new TeleportRequestPacket(this.destination.id()));
            Minecraft.m_91087_().m_91152_(null);
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = this.m_198029_();
            int left = this.m_252754_();
            int top = this.m_252907_();
            int right = left + this.f_93618_;
            int bottom = top + this.f_93619_;
            // Fill first, then 1-pixel edges on all four sides, the same pattern as the artifact
            // slot outline, brightened on hover.
            guiGraphics.m_280509_(left, top, right, bottom, hovered ? COLOR_BG_HOVER : COLOR_BG);
            int edge = hovered ? COLOR_EDGE_HOVER : COLOR_EDGE;
            guiGraphics.m_280509_(left, top, right, top + 1, edge);
            guiGraphics.m_280509_(left, bottom - 1, right, bottom, edge);
            guiGraphics.m_280509_(left, top, left + 1, bottom, edge);
            guiGraphics.m_280509_(right - 1, top, right, bottom, edge);
            // The 16-pixel icon is centred vertically: (30 - 16) / 2 = 7. The label starts at left
            // + 31, clear of the icon, with its 8-pixel line centred at top + 11.
            guiGraphics.m_280480_(this.destination.icon(), left + 7, top + (this.f_93619_ - 16) / 2);
            guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, this.m_6035_(),
                    left + 31, top + (this.f_93619_ - 8) / 2, hovered ? COLOR_TEXT_HOVER : COLOR_TEXT, false);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            this.m_168802_(output);
        }
    }
}

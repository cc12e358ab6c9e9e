// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu (not the game's code): trading: payment slots 0-1 and result slot 2 over the player's inventory (3-38); taking the result charges the offer's price.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final SimpleContainer trade = new SimpleContainer(3);
    private final int invEnd;
    private int selectionHint;
    private MerchantOffer activeOffer;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
        addSlot(new Slot(trade, 0, 136, 37));
        addSlot(new Slot(trade, 1, 162, 37));
        addSlot(new Slot(trade, 2, 220, 37) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                completeTrade();
            }
        });
        // Main inventory, then hotbar, as on the trading screen.
        int size = Math.min(36, inventory.m_6643_());
        for (int i = 9; i < size + 9; i++) {
            addSlot(new Slot(inventory, i % size, 108 + i % 9 * 18, i < size ? 84 + (i / 9 - 1) * 18 : 142));
        }
        this.invEnd = slots.size();
    }

    /** setSelectionHint: the offer picked on the screen. */
    public void m_40063_(int index) {
        this.selectionHint = index;
        updateResult();
    }

    /** tryMoveItems: payments go back, then the offer's costs come from the inventory (up to a stack). */
    public void m_40072_(int index) {
        MerchantOffers offers = trader.m_6616_();
        if (index < 0 || index >= offers.size()) {
            return;
        }
        for (int slot = 0; slot < 2; slot++) {
            moveItemStackTo(trade.m_8020_(slot), 3, invEnd);
        }
        if (trade.m_8020_(0).m_41619_() && trade.m_8020_(1).m_41619_()) {
            pull(0, offers.get(index).m_45358_());
            pull(1, offers.get(index).m_45364_());
        }
        this.selectionHint = index;
        updateResult();
    }

    private void pull(int paymentSlot, ItemStack cost) {
        for (int i = 3; i < invEnd && !cost.m_41619_(); i++) {
            ItemStack stack = slots.get(i).m_7993_();
            if (ItemStack.isSameItemSameTags(cost, stack)) {
                ItemStack payment = trade.m_8020_(paymentSlot);
                ItemStack moved = stack.split(cost.getMaxStackSize() - payment.m_41613_());
                moved.grow(payment.m_41613_());
                trade.m_6836_(paymentSlot, moved);
            }
        }
    }

    /** The result shows the chosen offer's goods when the payments cover it and stock remains. */
    private void updateResult() {
        ItemStack a = trade.m_8020_(0);
        ItemStack b = trade.m_8020_(1);
        MerchantOffers offers = trader.m_6616_();
        activeOffer = null;
        if (selectionHint >= 0 && selectionHint < offers.size() && offers.get(selectionHint).satisfiedBy(a, b)) {
            activeOffer = offers.get(selectionHint);
        } else {
            activeOffer = offers.stream().filter(o -> o.satisfiedBy(a, b)).findFirst().orElse(null);
        }
        if (activeOffer != null && activeOffer.isOutOfStock()) {
            activeOffer = null;
        }
        trade.m_6836_(2, activeOffer == null ? ItemStack.f_41583_ : activeOffer.m_45368_().m_41777_());
        trader.m_7713_(trade.m_8020_(2));
    }

    private void completeTrade() {
        if (activeOffer != null) {
            if (activeOffer.take(trade.m_8020_(0), trade.m_8020_(1))) {
                trader.m_6996_(activeOffer);
            }
            trader.m_6621_(trader.m_7809_() + activeOffer.getXp());
        }
        updateResult();
    }

    /** quickMoveStack (shift-click): the result goes into the inventory (one trade), payments back, inventory between main and hotbar. */
    public ItemStack m_7648_(Player player, int index) {
        int hotbar = invEnd - 9;
        return index < 3 ? quickMove(player, index, 3, invEnd)
                : index < hotbar ? quickMove(player, index, hotbar, invEnd) : quickMove(player, index, 3, hotbar);
    }

    /** Closing: the merchant stops trading, payments go back to the player. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        trader.m_7189_(null);
        if (!trader.m_183595_()) {
            for (int slot = 0; slot < 2; slot++) {
                giveBack(player, trade.m_7407_(slot, 64));
            }
        }
    }
}

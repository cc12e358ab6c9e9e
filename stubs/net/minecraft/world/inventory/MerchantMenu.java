// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu (not the game's code): the trading menu: two payment slots and a result slot (0-2) over the player's inventory (3-38); taking the result charges the offer's price.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private static final int PAYMENT_A = 0;
    private static final int PAYMENT_B = 1;
    private static final int RESULT = 2;
    private static final int INV_START = 3;

    private final Merchant trader;
    private final SimpleContainer tradeContainer = new SimpleContainer(3);
    private final int invEnd;
    private int selectionHint;
    @Nullable
    private MerchantOffer activeOffer;
    /** Screen title given by openTradingScreen. */
    public Component title;
    public int merchantLevel;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
        addSlot(new Slot(tradeContainer, PAYMENT_A, 136, 37));
        addSlot(new Slot(tradeContainer, PAYMENT_B, 162, 37));
        addSlot(new ResultSlot());
        // The main inventory first, then the hotbar, as on the trading screen.
        int size = Math.min(36, inventory.m_6643_());
        for (int i = 9; i < size; i++) {
            addSlot(new Slot(inventory, i, 108 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < Math.min(9, size); i++) {
            addSlot(new Slot(inventory, i, 108 + i * 18, 142));
        }
        this.invEnd = slots.size();
    }

    public Merchant getTrader() {
        return trader;
    }

    public MerchantOffers getOffers() {
        return trader.m_6616_();
    }

    /** The offer the player picked on the screen. */
    public void m_40063_(int index) {
        this.selectionHint = index;
        updateResult();
    }

    /**
     * Picks offer index: payment items go back to the inventory, then the offer's costs are pulled
     * from the inventory into the payment slots (as much as fits a stack).
     */
    public void m_40072_(int index) {
        MerchantOffers offers = getOffers();
        if (index < 0 || index >= offers.size()) {
            return;
        }
        for (int slot : new int[] {PAYMENT_A, PAYMENT_B}) {
            ItemStack payment = tradeContainer.m_8020_(slot);
            if (!payment.m_41619_()) {
                moveItemStackTo(payment, INV_START, invEnd, true);
                tradeContainer.m_6836_(slot, payment.m_41619_() ? ItemStack.f_41583_ : payment);
            }
        }
        if (tradeContainer.m_8020_(PAYMENT_A).m_41619_() && tradeContainer.m_8020_(PAYMENT_B).m_41619_()) {
            MerchantOffer offer = offers.get(index);
            pullFromInventory(PAYMENT_A, offer.m_45358_());
            pullFromInventory(PAYMENT_B, offer.m_45364_());
        }
        this.selectionHint = index;
        updateResult();
    }

    private void pullFromInventory(int paymentSlot, ItemStack cost) {
        if (cost.m_41619_()) {
            return;
        }
        for (int i = INV_START; i < invEnd; i++) {
            ItemStack stack = slots.get(i).m_7993_();
            if (!stack.m_41619_() && ItemStack.isSameItemSameTags(cost, stack)) {
                ItemStack payment = tradeContainer.m_8020_(paymentSlot);
                int already = payment.m_41619_() ? 0 : payment.m_41613_();
                int move = Math.min(cost.getMaxStackSize() - already, stack.m_41613_());
                if (move <= 0) {
                    return;
                }
                ItemStack moved = stack.m_41777_();
                moved.setCount(already + move);
                stack.m_41774_(move);
                slots.get(i).set(stack.m_41619_() ? ItemStack.f_41583_ : stack);
                tradeContainer.m_6836_(paymentSlot, moved);
            }
        }
    }

    /** The result slot shows the selected offer's result when the payments cover it and stock remains. */
    private void updateResult() {
        activeOffer = null;
        ItemStack a = tradeContainer.m_8020_(PAYMENT_A);
        ItemStack b = tradeContainer.m_8020_(PAYMENT_B);
        MerchantOffers offers = getOffers();
        MerchantOffer chosen = null;
        if (selectionHint >= 0 && selectionHint < offers.size() && offers.get(selectionHint).satisfiedBy(a, b)) {
            chosen = offers.get(selectionHint);
        } else {
            for (MerchantOffer offer : offers) {
                if (offer.satisfiedBy(a, b) || offer.satisfiedBy(b, a)) {
                    chosen = offer;
                    break;
                }
            }
        }
        if (chosen != null && !chosen.isOutOfStock()) {
            activeOffer = chosen;
            tradeContainer.m_6836_(RESULT, chosen.assemble());
            trader.m_7713_(tradeContainer.m_8020_(RESULT));
        } else {
            tradeContainer.m_6836_(RESULT, ItemStack.f_41583_);
            trader.m_7713_(ItemStack.f_41583_);
        }
    }

    /** Shift-click: the result goes into the inventory (one trade), payments back to the inventory, inventory between main and hotbar. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        int hotbarStart = invEnd - Math.min(9, invEnd - INV_START);
        boolean moved;
        if (index == RESULT) {
            moved = moveItemStackTo(stack, INV_START, invEnd, true);
        } else if (index < INV_START) {
            moved = moveItemStackTo(stack, INV_START, invEnd, false);
        } else if (index < hotbarStart) {
            moved = moveItemStackTo(stack, hotbarStart, invEnd, false);
        } else {
            moved = moveItemStackTo(stack, INV_START, hotbarStart, false);
        }
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (index != RESULT) {
            slot.set(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        }
        slot.onTake(player, before);
        return before;
    }

    /** Closing: the merchant stops trading and the payments go back to the player. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        trader.m_7189_(null);
        if (!trader.m_183595_()) {
            for (int slot : new int[] {PAYMENT_A, PAYMENT_B}) {
                ItemStack payment = tradeContainer.m_8020_(slot);
                tradeContainer.m_6836_(slot, ItemStack.f_41583_);
                if (!payment.m_41619_()) {
                    giveBack(player, payment);
                }
            }
        }
    }

    /** The result slot: taking from it completes the trade. */
    private final class ResultSlot extends Slot {
        ResultSlot() {
            super(tradeContainer, RESULT, 220, 37);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            MerchantOffer offer = activeOffer;
            if (offer != null) {
                ItemStack a = tradeContainer.m_8020_(PAYMENT_A);
                ItemStack b = tradeContainer.m_8020_(PAYMENT_B);
                if (offer.take(a, b) || offer.take(b, a)) {
                    trader.m_6996_(offer);
                    tradeContainer.m_6836_(PAYMENT_A, a.m_41619_() ? ItemStack.f_41583_ : a);
                    tradeContainer.m_6836_(PAYMENT_B, b.m_41619_() ? ItemStack.f_41583_ : b);
                }
                trader.m_6621_(trader.m_7809_() + offer.getXp());
            }
            updateResult();
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not the game's code): a menu's slots, the stack on the cursor, and change detection (broadcastChanges) that also fires the owner's inventory_changed advancements.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    // What each slot held at the last broadcast.
    private final List<ItemStack> lastSlots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** The stack on the mouse cursor. */
    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** Sends changed slots to the client; a change in a player's inventory fires inventory_changed. */
    public void m_38946_() {
        Set<ServerPlayer> owners = new LinkedHashSet<>();
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).m_7993_();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.m_41777_());
                collectOwner(slots.get(i), owners);
            }
        }
        notifyOwners(owners);
    }

    /** Sends every slot and the cursor again (after a change the client could not predict). */
    public void m_150429_() {
        Set<ServerPlayer> owners = new LinkedHashSet<>();
        for (int i = 0; i < slots.size(); i++) {
            lastSlots.set(i, slots.get(i).m_7993_().m_41777_());
            collectOwner(slots.get(i), owners);
        }
        notifyOwners(owners);
    }

    private static void collectOwner(Slot slot, Set<ServerPlayer> owners) {
        if (slot.f_40218_ instanceof Inventory inventory && inventory.player instanceof ServerPlayer player) {
            owners.add(player);
        }
    }

    private static void notifyOwners(Set<ServerPlayer> owners) {
        for (ServerPlayer player : owners) {
            player.m_8960_().inventoryChanged(player.m_150109_());
        }
    }

    /** The menu closes: the cursor stack goes back to the player (dropped if it does not fit). */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack) && !stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }

    /** Shift-click on the slot: moves its stack elsewhere in the menu; returns what was moved (empty when nothing). */
    public abstract ItemStack m_7648_(Player player, int index);

    /**
     * Moves the stack into slots [start, end): first onto matching stacks, then into empty slots
     * (from the end when reverse). Shrinks the stack by what moved; true if anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.isSameItemSameTags(stack, here)) {
                    int room = slot.getMaxStackSize(here) - here.m_41613_();
                    int move = Math.min(room, stack.m_41613_());
                    if (move > 0) {
                        here.grow(move);
                        stack.m_41774_(move);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = slots.get(reverse ? end - 1 - k : start + k);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.set(stack.split(Math.min(stack.m_41613_(), slot.getMaxStackSize(stack))));
                moved = true;
            }
        }
        return moved;
    }
}

// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (not the game's code): slots, the cursor stack, and change detection that fires the owner's inventory_changed advancements.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    // What each slot held at the last broadcast.
    private final List<ItemStack> last = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    /** The container id names the menu to the client, which here reads it directly. */
    protected AbstractContainerMenu(int containerId) {
    }

    protected void addSlot(Slot slot) {
        slots.add(slot);
        last.add(ItemStack.f_41583_);
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** broadcastChanges: a changed slot of a server player's inventory fires inventory_changed. */
    public void m_38946_() {
        broadcast(false);
    }

    /** broadcastFullState: every slot counts as changed. */
    public void m_150429_() {
        broadcast(true);
    }

    private void broadcast(boolean all) {
        ServerPlayer owner = null;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).m_7993_();
            if (all || !ItemStack.matches(last.get(i), now)) {
                last.set(i, now.m_41777_());
                if (slots.get(i).f_40218_ instanceof Inventory inventory && inventory.player instanceof ServerPlayer player) {
                    owner = player;
                }
            }
        }
        if (owner != null) {
            owner.m_8960_().inventoryChanged(owner.m_150109_());
        }
    }

    /** removed: the cursor stack goes back to the player. */
    public void m_6877_(Player player) {
        giveBack(player, carried);
        carried = ItemStack.f_41583_;
    }

    static void giveBack(Player player, ItemStack stack) {
        if (!stack.m_41619_() && !player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /** Shift-click helper: moves the slot's stack into slots [start, end); returns a copy of it, or empty. */
    ItemStack quickMove(Player player, int index, int start, int end) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        if (stack.m_41619_() || !moveItemStackTo(stack, start, end)) {
            return ItemStack.f_41583_;
        }
        slot.set(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        slot.onTake(player, before);
        return before;
    }

    /** Onto matching stacks first, then into empty slots; shrinks stack by what moved. */
    boolean moveItemStackTo(ItemStack stack, int start, int end) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = start; i < end && !stack.m_41619_(); i++) {
                Slot slot = slots.get(i);
                ItemStack here = slot.m_7993_();
                if (pass == 0 && !here.m_41619_() && stack.isStackable() && ItemStack.isSameItemSameTags(stack, here)) {
                    int move = Math.min(here.getMaxStackSize() - here.m_41613_(), stack.m_41613_());
                    here.grow(Math.max(0, move));
                    stack.m_41774_(Math.max(0, move));
                } else if (pass == 1 && here.m_41619_() && slot.mayPlace(stack)) {
                    slot.set(stack.split(stack.m_41613_()));
                }
            }
        }
        return stack.m_41613_() < before;
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (not the game's code): 36 main slots (0-8 the hotbar), 4 armor, 1 off hand; adding merges into matching stacks first.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    private static final int ARMOR_SIZE = 4;
    public static final int OFFHAND_SLOT = 40;

    private final ItemStack[] slots = new ItemStack[MAIN_SIZE + ARMOR_SIZE + 1];
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(slots, ItemStack.f_41583_);
    }

    /** getContainerSize */
    @Override
    public int m_6643_() {
        return slots.length;
    }

    /** getItem */
    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.f_41583_;
    }

    /** setItem */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) {
            slots[slot] = stack;
            setChanged();
        }
    }

    /** removeItem(slot, amount): splits up to amount off the slot. */
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.split(amount);
        if (stack.m_41619_()) {
            slots[slot] = ItemStack.f_41583_;
        }
        setChanged();
        return taken;
    }

    /** clearContent */
    public void m_6211_() {
        java.util.Arrays.fill(slots, ItemStack.f_41583_);
        setChanged();
    }

    /** The inventory menu fires inventory_changed advancements when its slots change. */
    @Override
    public void setChanged() {
        if (player.f_36095_ != null) {
            player.f_36095_.m_38946_();
        }
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? slots[selected] : ItemStack.f_41583_;
    }

    public ItemStack getOffhand() {
        return slots[OFFHAND_SLOT];
    }

    /** findSlotMatchingItem: the first main slot holding the same item and tags, or -1. */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (!slots[i].m_41619_() && ItemStack.isSameItemSameTags(stack, slots[i])) {
                return i;
            }
        }
        return -1;
    }

    public int getFreeSlot() {
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (slots[i].m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * add: fills matching stacks (selected slot and off hand first), then free slots; the passed
     * stack shrinks by what was taken. True when anything went in. Creative players take it all.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        int before = stack.m_41613_();
        if (stack.isStackable()) {
            mergeInto(selected, stack);
            mergeInto(OFFHAND_SLOT, stack);
            for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
                mergeInto(i, stack);
            }
        }
        while (!stack.m_41619_()) {
            int free = getFreeSlot();
            if (free < 0) {
                break;
            }
            int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
            slots[free] = stack.split(moved);
        }
        boolean changed = stack.m_41613_() < before;
        if (!stack.m_41619_() && player.m_150110_().f_35937_) {
            stack.setCount(0);
            changed = true;
        }
        if (changed) {
            setChanged();
        }
        return changed;
    }

    private void mergeInto(int slot, ItemStack stack) {
        ItemStack there = slots[slot];
        if (stack.m_41619_() || there.m_41619_() || !ItemStack.isSameItemSameTags(there, stack)) {
            return;
        }
        int room = there.getMaxStackSize() - there.m_41613_();
        int moved = Math.min(room, stack.m_41613_());
        if (moved > 0) {
            there.grow(moved);
            stack.m_41774_(moved);
        }
    }

    /** removeItem(stack): takes that very stack out of whichever slot holds it. */
    public void m_36057_(ItemStack stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == stack) {
                slots[i] = ItemStack.f_41583_;
                setChanged();
                return;
            }
        }
    }
}

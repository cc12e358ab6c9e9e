// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (not the game's code): a plain list of item slots.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            items.add(ItemStack.f_41583_);
        }
    }

    /** A container exactly as large as the stacks given, holding them in order. */
    public SimpleContainer(ItemStack... stacks) {
        this.items = new ArrayList<>(List.of(stacks));
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.split(amount);
        if (stack.m_41619_()) {
            items.set(slot, ItemStack.f_41583_);
        }
        setChanged();
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public void m_6211_() {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, ItemStack.f_41583_);
        }
        setChanged();
    }

    /** Merges the stack into matching slots, then empty ones; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.m_41777_();
        for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
            ItemStack here = items.get(i);
            if (ItemStack.isSameItemSameTags(here, rest)) {
                int move = Math.min(rest.m_41613_(), Math.min(getMaxStackSize(), here.getMaxStackSize()) - here.m_41613_());
                if (move > 0) {
                    here.grow(move);
                    rest.m_41774_(move);
                }
            }
        }
        for (int i = 0; i < items.size() && !rest.m_41619_(); i++) {
            if (items.get(i).m_41619_()) {
                items.set(i, rest.split(Math.min(getMaxStackSize(), rest.getMaxStackSize())));
            }
        }
        setChanged();
        return rest.m_41619_() ? ItemStack.f_41583_ : rest;
    }

    @Override
    public String toString() {
        return items.toString();
    }
}

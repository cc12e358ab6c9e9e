// Stand-in for Minecraft's net.minecraft.world.SimpleContainer (not the game's code): a plain list of item slots.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public SimpleContainer(ItemStack... stacks) {
        this.items = new ArrayList<>(List.of(stacks));
    }

    public int m_6643_() {
        return items.size();
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    /**
     * Unlike the game, an out-of-range slot throws here rather than giving an empty stack, and
     * setChanged is never called.
     */
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = m_8020_(slot).split(amount);
        if (m_8020_(slot).m_41619_()) {
            items.set(slot, ItemStack.f_41583_);
        }
        return taken;
    }

    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
    }
}

// Stand-in for Minecraft's net.minecraft.world.Container (not the game's code): a fixed number of item slots that can be read, set, split and cleared.
package net.minecraft.world;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container {
    /** Number of slots. */
    int m_6643_();

    /** The stack in the slot (the empty stack when none). */
    ItemStack m_8020_(int slot);

    /** Takes up to amount items out of the slot and returns them. */
    ItemStack m_7407_(int slot, int amount);

    void m_6836_(int slot, ItemStack stack);

    /** Empties every slot. */
    void m_6211_();

    /** How many of the item all slots hold together. */
    default int m_18947_(Item item) {
        int total = 0;
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) {
            if (!m_8020_(i).m_41619_()) {
                return false;
            }
        }
        return true;
    }

    default int getMaxStackSize() {
        return 64;
    }

    /** Called after the contents changed (block entities mark themselves dirty). */
    default void setChanged() {
    }
}

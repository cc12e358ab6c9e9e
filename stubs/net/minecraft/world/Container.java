// Stand-in for Minecraft's net.minecraft.world.Container (not the game's code): a fixed number of item slots.
package net.minecraft.world;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** countItem */
    default int m_18947_(Item item) {
        int total = 0;
        for (int i = 0; i < m_6643_(); i++) {
            total += m_8020_(i).m_150930_(item) ? m_8020_(i).m_41613_() : 0;
        }
        return total;
    }

    default void setChanged() {
    }
}

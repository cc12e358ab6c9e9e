// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (not the game's code): one slot of a menu, a view on one slot of a container, with its screen position.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
    /** Position in the menu's slot list (set when added to a menu). */
    public int index;
    /** Screen position inside the menu's background. */
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    /** The slot's index inside its container. */
    public int m_150661_() {
        return slot;
    }

    public boolean hasItem() {
        return !m_7993_().m_41619_();
    }

    public void set(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        setChanged();
    }

    public void setChanged() {
        f_40218_.setChanged();
    }

    public ItemStack remove(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean mayPickup(Player player) {
        return true;
    }

    public int getMaxStackSize(ItemStack stack) {
        return Math.min(f_40218_.getMaxStackSize(), stack.getMaxStackSize());
    }

    /** Called when a player took the stack out (result slots charge their price here). */
    public void onTake(Player player, ItemStack stack) {
        setChanged();
    }
}

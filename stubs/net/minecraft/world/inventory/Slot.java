// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (not the game's code): a menu slot viewing one container slot, with its screen position.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    private final int slot;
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

    /** The slot's index in its container. */
    public int m_150661_() {
        return slot;
    }

    public void set(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        f_40218_.setChanged();
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    /** A player took the stack out (result slots charge their price here). */
    public void onTake(Player player, ItemStack stack) {
    }
}

// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (not the game's code): the player's own inventory screen; one menu slot per inventory slot (hotbar 0-8, main 9-35, then armour and offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private static final int HOTBAR = 9;
    private static final int MAIN_END = 36;

    public final boolean active;
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        this.active = active;
        this.owner = owner;
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // Screen layout of the vanilla inventory: main rows from y=84, hotbar at y=142, the rest on the left.
            int x;
            int y;
            if (i < HOTBAR) {
                x = 8 + i * 18;
                y = 142;
            } else if (i < MAIN_END) {
                x = 8 + (i % 9) * 18;
                y = 84 + (i / 9 - 1) * 18;
            } else {
                x = 8;
                y = 8 + (i - MAIN_END) * 18;
            }
            addSlot(new Slot(inventory, i, x, y));
        }
    }

    public Player getOwner() {
        return owner;
    }

    /** Shift-click: hotbar ↔ main inventory; armour and offhand go to the main inventory. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        int end = Math.min(MAIN_END, slots.size());
        boolean moved = index < HOTBAR
                ? moveItemStackTo(stack, HOTBAR, end, false)
                : index < MAIN_END ? moveItemStackTo(stack, 0, HOTBAR, false)
                : moveItemStackTo(stack, HOTBAR, end, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        slot.set(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        slot.onTake(player, stack);
        return before;
    }
}

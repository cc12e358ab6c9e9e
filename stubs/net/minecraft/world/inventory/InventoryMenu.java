// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (not the game's code): the player's inventory screen, one slot per inventory slot (hotbar 0-8, main 9-35, then armour and offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // The vanilla screen's layout: hotbar at y 142, main rows from y 84, the rest down the left.
            addSlot(new Slot(inventory, i, i < 36 ? 8 + i % 9 * 18 : 8, i < 9 ? 142 : i < 36 ? 84 + (i / 9 - 1) * 18 : 8 + (i - 36) * 18));
        }
    }

    /** Hotbar ↔ main inventory; armour and offhand go to the main inventory. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        int end = Math.min(36, slots.size());
        return index >= 9 && index < 36 ? quickMove(player, index, 0, 9) : quickMove(player, index, 9, end);
    }
}

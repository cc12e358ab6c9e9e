// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (not the game's code): the player's inventory screen, one slot per inventory slot (hotbar 0-8, main 9-35, then armour and offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        for (int i = 0; i < inventory.m_6643_(); i++) {
            // The vanilla screen's layout: hotbar at y 142, main rows from y 84, the rest down the left.
            addSlot(new Slot(inventory, i, i < 36 ? 8 + i % 9 * 18 : 8, i < 9 ? 142 : i < 36 ? 84 + (i / 9 - 1) * 18 : 8 + (i - 36) * 18));
        }
    }
}

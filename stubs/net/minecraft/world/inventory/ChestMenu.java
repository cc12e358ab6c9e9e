// Stand-in for Minecraft's net.minecraft.world.inventory.ChestMenu (not the game's code): a chest's rows of slots (0 to size-1) over the player's inventory (main, then hotbar).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int containerId, Inventory inventory, Container chest) {
        super(containerId);
        for (int i = 0; i < chest.m_6643_(); i++) {
            addSlot(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        // The player's rows sit under the chest's, the hotbar apart below them.
        int top = 31 + (slots.size() + 8) / 9 * 18;
        int size = Math.min(36, inventory.m_6643_());
        for (int i = 9; i < size + 9; i++) {
            addSlot(new Slot(inventory, i % size, 8 + i % 9 * 18, i < size ? top + (i / 9 - 1) * 18 : top + 58));
        }
    }
}

// Stand-in for Minecraft's net.minecraft.advancements.DisplayInfo (not the game's code): how an advancement shows; here its icon.
package net.minecraft.advancements;

import net.minecraft.world.item.ItemStack;

public class DisplayInfo {
    private final ItemStack icon;

    public DisplayInfo(ItemStack icon) {
        this.icon = icon;
    }

    public ItemStack m_14990_() {
        return icon;
    }
}

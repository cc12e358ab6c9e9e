// Stand-in for Minecraft's net.minecraft.world.item.Rarity (not the game's code): an item's rarity tier.
package net.minecraft.world.item;

public enum Rarity {
    UNCOMMON, RARE, EPIC
}

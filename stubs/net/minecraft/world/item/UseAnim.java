// Stand-in for Minecraft's net.minecraft.world.item.UseAnim (not the game's code): the pose a held item is used with.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, SPEAR
}

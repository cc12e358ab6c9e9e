// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (not the game's code): whether a tooltip is the advanced one.
package net.minecraft.world.item;

public interface TooltipFlag {
}

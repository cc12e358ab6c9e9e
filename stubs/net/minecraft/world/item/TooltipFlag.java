// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (not the game's code): whether a tooltip is the advanced (F3+H) one.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** The ordinary tooltip. */
    TooltipFlag NORMAL = () -> false;
    /** The advanced tooltip (ids and durability shown). */
    TooltipFlag ADVANCED = () -> true;

    boolean isAdvanced();
}

// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (not the game's code): where an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, GROUND
}

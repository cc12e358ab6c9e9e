package com.cyvira.capability;

import net.minecraft.world.item.ItemStack;

/**
 * The player's Artifact slot: a dedicated slot that holds exactly one item.
 */
public interface IArtifactSlot {
    /** The socketed Artifact item, or an empty stack. */
    ItemStack getItem();

    /** Sets the socketed item. An empty stack clears the slot; null also clears it. */
    void setItem(ItemStack stack);

    /** Whether the slot is empty. */
    boolean isEmpty();

    /** Whether the Artifact slot may hold this stack. */
    boolean canPlace(ItemStack stack);
}

package com.cyvira.client;

import com.cyvira.capability.ArtifactSlotUtil;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

/**
 * Client-side mirror of the local player's Artifact slot. Starts empty.
 */
public final class ClientArtifactSlotCache {

    private static ItemStack stack = ItemStack.f_41583_;

    private ClientArtifactSlotCache() {
    }

    /** The mirrored item; never null, the empty stack when nothing is socketed. */
    public static ItemStack get() {
        return stack;
    }

    /**
     * Updates the mirror and the local player's own slot. The inventory panel draws from this
     * mirror, while its shift-click check reads the player's capability, so both must agree.
     */
    public static void set(ItemStack stack) {
        ClientArtifactSlotCache.stack = stack == null ? ItemStack.f_41583_ : stack;
        // Before login there is no local player; ArtifactSlotUtil.get answers empty for null, and
        // only the mirror is updated.
        ArtifactSlotUtil.get(Minecraft.m_91087_().f_91074_)
                .ifPresent(slot -> slot.setItem(ClientArtifactSlotCache.stack.m_41777_()));
    }
}

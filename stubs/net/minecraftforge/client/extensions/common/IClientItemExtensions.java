// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (not Forge's code): client hooks an item hands over in initializeClient.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The renderer for an item drawn by code rather than by a model; null means none. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}

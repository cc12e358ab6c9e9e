// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTabs (not the game's code): the vanilla tab key the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /** Combat. */
    public static final ResourceKey<CreativeModeTab> f_256797_ =
            ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation("minecraft", "combat"));
}

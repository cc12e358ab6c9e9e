// Stand-in for Minecraft's net.minecraft.tags.ItemTags (not the game's code): item tag keys.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private static final ResourceKey<Registry<Item>> ITEM = Registries.ITEM;

    /** Forge's create: an item tag key. */
    public static TagKey<Item> create(ResourceLocation id) {
        return TagKey.m_203882_(ITEM, id);
    }
}

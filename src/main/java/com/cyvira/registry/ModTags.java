package com.cyvira.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Mod-owned item tags. */
public final class ModTags {
    /** Items that are valid in the artifact slot. */
    public static final TagKey<Item> ARTIFACT_SLOT_VALID = ItemTags.create(
            new ResourceLocation("cyvira", "artifact_slot_valid"));

    /**
     * The key alone holds no items. Membership comes from data under this id, and a missing tag
     * matches nothing.
     */
    private ModTags() {
    }
}

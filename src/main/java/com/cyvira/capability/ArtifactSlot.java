/*
 * Holds the single stack of a player's Artifact slot and converts it to and from a compound tag
 * for ArtifactSlotProvider. Both setItem and load fall back to the field's initial value, so
 * getItem never returns null.
 */
package com.cyvira.capability;

import com.cyvira.registry.ModItems;
import com.cyvira.registry.ModTags;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * The default {@link IArtifactSlot} implementation. The slot is a single stack, so
 * saving is one item and loading restores it, with an absent key meaning empty.
 */
public class ArtifactSlot implements IArtifactSlot {
    private static final String TAG_ITEM = "Item";

    private ItemStack stack = ItemStack.f_41583_;

    @Override
    public ItemStack getItem() {
        return stack;
    }

    @Override
    public void setItem(ItemStack stack) {
        // Null maps to the same value the field starts with, which keeps getItem free of null.
        this.stack = stack == null ? ItemStack.f_41583_ : stack;
    }

    @Override
    public boolean isEmpty() {
        return stack.m_41619_();
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        // A null or m_41619_ stack is accepted before any item or tag check is made.
        if (stack == null || stack.m_41619_()) {
            return true;
        }
        return stack.m_150930_(ModItems.PATH_SHARD.get())
                || stack.m_204117_(ModTags.ARTIFACT_SLOT_VALID);
    }

    public void copyFrom(IArtifactSlot other) {
        setItem(other.getItem().m_41777_());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        if (!this.stack.m_41619_()) {
            tag.m_128365_(TAG_ITEM, this.stack.m_41739_(new CompoundTag()));
        }
        return tag;
    }

    /**
     * A tag without the Item key, as save writes for an m_41619_ stack, loads back as the initial
     * value.
     */
    public void load(CompoundTag tag) {
        this.stack = tag.m_128441_(TAG_ITEM)
                ? ItemStack.m_41712_(tag.m_128469_(TAG_ITEM))
                : ItemStack.f_41583_;
    }
}

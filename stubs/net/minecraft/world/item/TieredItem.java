// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (not the game's code): an item made of a Tier, which sets its durability, enchantability and repair material.
package net.minecraft.world.item;

import java.util.UUID;

public class TieredItem extends Item {
    // Fixed ids so the main-hand damage and speed modifiers replace each other when items swap.
    protected static final UUID BASE_ATTACK_DAMAGE_UUID = UUID.nameUUIDFromBytes("stand-in base attack damage".getBytes());
    protected static final UUID BASE_ATTACK_SPEED_UUID = UUID.nameUUIDFromBytes("stand-in base attack speed".getBytes());

    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public int getEnchantmentValue() {
        return tier.m_6601_();
    }

    /** Repairable with the tier's ingredient. */
    public boolean isValidRepairItem(ItemStack stack) {
        return tier.m_6282_().test(stack);
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.TieredItem (not the game's code): an item of a Tier (durability, enchantability), with main-hand damage and speed modifiers.
package net.minecraft.world.item;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    // Fixed ids, so swapping weapons replaces the modifiers.
    private static final UUID DAMAGE_ID = UUID.nameUUIDFromBytes("base attack damage".getBytes());
    /**
     * These name-based ids differ from the game's fixed weapon-modifier UUIDs.
     */
    private static final UUID SPEED_ID = UUID.nameUUIDFromBytes("base attack speed".getBytes());

    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;
    private final int wearPerHit;

    /** attackDamage is the item's own, the tier's bonus is added. */
    TieredItem(Tier tier, float attackDamage, float attackSpeed, int wearPerHit, Item.Properties properties) {
        super(properties.defaultDurability(tier.m_6609_()));
        this.tier = tier;
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
        this.wearPerHit = wearPerHit;
    }

    public Tier getTier() {
        return tier;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(wearPerHit, attacker, user -> user.m_21190_(InteractionHand.MAIN_HAND));
        return true;
    }

    @Override
    public ItemStack.ModifierMap attributeModifiers(EquipmentSlot slot) {
        ItemStack.ModifierMap map = new ItemStack.ModifierMap();
        if (slot == EquipmentSlot.MAINHAND) {
            map.add(Attributes.f_22281_, new AttributeModifier(DAMAGE_ID, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
            map.add(Attributes.f_22283_, new AttributeModifier(SPEED_ID, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        }
        return map;
    }
}

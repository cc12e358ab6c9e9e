// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (not the game's code): a tiered weapon; its main-hand modifiers are (damage + tier bonus) and the attack speed, a hit costs one durability.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SwordItem extends TieredItem {
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
    }

    public float getDamage() {
        return attackDamage;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.m_41622_(1, attacker, user -> user.m_21190_(InteractionHand.MAIN_HAND));
        return true;
    }

    @Override
    public ItemStack.ModifierMap attributeModifiers(EquipmentSlot slot) {
        ItemStack.ModifierMap map = new ItemStack.ModifierMap();
        if (slot == EquipmentSlot.MAINHAND) {
            map.add(Attributes.f_22281_, new AttributeModifier(BASE_ATTACK_DAMAGE_UUID, "Weapon modifier",
                    attackDamage, AttributeModifier.Operation.ADDITION));
            map.add(Attributes.f_22283_, new AttributeModifier(BASE_ATTACK_SPEED_UUID, "Weapon modifier",
                    attackSpeed, AttributeModifier.Operation.ADDITION));
        }
        return map;
    }
}

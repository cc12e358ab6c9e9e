// Stand-in for Minecraft's net.minecraft.world.item.SwordItem (not the game's code): a tiered weapon; a hit costs one durability.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, 1, properties);
    }
}

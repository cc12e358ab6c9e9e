// Stand-in for Minecraft's net.minecraft.world.item.DiggerItem (not the game's code): a tiered tool; a hit costs two durability.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, 2, properties);
    }
}

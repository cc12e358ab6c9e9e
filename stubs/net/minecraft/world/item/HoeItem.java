// Stand-in for Minecraft's net.minecraft.world.item.HoeItem (not the game's code): a hoe (mines minecraft:mineable/hoe).
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, blockTag("mineable/hoe"), properties);
    }
}

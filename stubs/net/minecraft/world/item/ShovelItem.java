// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem (not the game's code): a shovel (mines minecraft:mineable/shovel).
package net.minecraft.world.item;

public class ShovelItem extends DiggerItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, blockTag("mineable/shovel"), properties);
    }
}

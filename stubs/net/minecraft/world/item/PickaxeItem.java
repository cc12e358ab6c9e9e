// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem (not the game's code): a pickaxe (mines minecraft:mineable/pickaxe).
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, blockTag("mineable/pickaxe"), properties);
    }
}

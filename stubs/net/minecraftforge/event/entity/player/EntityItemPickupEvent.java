// Stand-in for Forge's net.minecraftforge.event.entity.player.EntityItemPickupEvent (not Forge's code): posted when a player touches an item entity it may pick up; cancelling it leaves the item.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityItemPickupEvent extends PlayerEvent {
    private final ItemEntity item;

    public EntityItemPickupEvent(Player player, ItemEntity item) {
        super(player);
        this.item = item;
    }

    public ItemEntity getItem() {
        return item;
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (not the game's code): a block item being placed by a player.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(@Nullable Player player) {
        super(player);
    }
}

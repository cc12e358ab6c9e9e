// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext (not the game's code): an item used on a block, by a player.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class UseOnContext {
    @Nullable
    private final Player player;

    public UseOnContext(@Nullable Player player) {
        this.player = player;
    }

    /** The horizontal direction the player faces (yaw 0 south, 90 west, 180 north, 270 east). */
    public Direction m_8125_() {
        if (player == null) {
            return Direction.NORTH;
        }
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[(int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3];
    }
}

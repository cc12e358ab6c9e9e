// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext (not the game's code): an item used on a block face (who, with which hand and stack, where).
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemInHand;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    /** The host builds it when a player right-clicks a block face with an item. */
    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemInHand,
                        BlockPos clickedPos, Direction clickedFace) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemInHand = itemInHand;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public Direction getClickedFace() {
        return clickedFace;
    }

    /** The horizontal direction the user faces (north without a player). */
    public Direction m_8125_() {
        if (player == null) {
            return Direction.NORTH;
        }
        // Yaw 0 faces south, 90 west, 180 north, 270 east.
        int quarter = (int) Math.floor(player.m_146908_() / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }
}

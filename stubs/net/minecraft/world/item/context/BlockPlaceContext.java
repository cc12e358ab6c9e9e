// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (not the game's code): where a block item would place its block (the clicked spot if empty, else the cell in front of the clicked face).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(),
                context.getClickedPos(), context.getClickedFace());
        BlockPos clicked = context.getClickedPos();
        // Clicking into an empty cell (e.g. air) places there; otherwise against the face.
        this.placePos = context.getLevel().m_46859_(clicked) ? clicked : clicked.m_121945_(context.getClickedFace());
    }

    /** The position the block goes to. */
    @Override
    public BlockPos getClickedPos() {
        return placePos;
    }

    /** Only an empty cell can take the block. */
    public boolean canPlace() {
        return getLevel().m_46859_(placePos);
    }
}

// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (not the game's code): a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * The face and inside flag show only in toString. Minecraft's class also returns them through
 * getters.
 */
public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean inside;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }

    @Override
    public String toString() {
        return "BlockHitResult{" + blockPos + ", face " + direction + (inside ? ", inside" : "") + ", at " + location + "}";
    }
}

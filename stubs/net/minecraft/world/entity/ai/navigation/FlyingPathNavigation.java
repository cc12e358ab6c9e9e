// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.FlyingPathNavigation (not the game's code): paths through open air in three dimensions.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    // Flying paths keep to open air, so the door flags are not kept.

    /** setCanOpenDoors */
    public void m_26440_(boolean canOpenDoors) {
    }

    /** setCanPassDoors */
    public void m_26443_(boolean canPassDoors) {
    }

    @Override
    protected List<BlockPos> neighbours(BlockPos from) {
        List<BlockPos> out = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if ((dx != 0 || dy != 0 || dz != 0) && Math.abs(dx) + Math.abs(dy) + Math.abs(dz) <= 2) {
                        BlockPos next = from.m_7918_(dx, dy, dz);
                        if (fits(next) && (Math.abs(dx) + Math.abs(dz) < 2 || fits(from.m_7918_(dx, 0, 0))
                                && fits(from.m_7918_(0, 0, dz)))) {
                            out.add(next);
                        }
                    }
                }
            }
        }
        return out;
    }
}

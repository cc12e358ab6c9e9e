// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.GroundPathNavigation (not the game's code): paths over standable blocks, up one-block steps and down drops of up to three.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class GroundPathNavigation extends PathNavigation {
    private static final int[][] DIRS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

    public GroundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    /** The mob's block, dropped onto the ground beneath it if it is in the air. */
    @Override
    protected BlockPos startNode() {
        BlockPos pos = mob.m_20183_();
        for (int i = 0; i < 8 && !mob.isSolidAt(pos.m_7495_()) && !mob.onGround(); i++) {
            pos = pos.m_7495_();
        }
        return pos;
    }

    @Override
    protected List<BlockPos> neighbours(BlockPos from) {
        List<BlockPos> out = new ArrayList<>();
        boolean headroom = !mob.isSolidAt(from.m_6630_(Math.max(1, (int) Math.ceil(mob.m_20206_()))));
        for (int[] d : DIRS) {
            BlockPos side = from.m_7918_(d[0], 0, d[1]);
            if (d[0] != 0 && d[1] != 0) {
                // Diagonals only when both straight neighbours are open, so corners are not cut.
                if (!fits(from.m_7918_(d[0], 0, 0)) || !fits(from.m_7918_(0, 0, d[1]))) {
                    continue;
                }
            }
            if (fits(side)) {
                if (mob.isSolidAt(side.m_7495_())) {
                    out.add(side);
                    continue;
                }
                for (int drop = 1; drop <= 3; drop++) {
                    BlockPos down = side.m_6625_(drop);
                    if (!fits(down)) {
                        break;
                    }
                    if (mob.isSolidAt(down.m_7495_())) {
                        out.add(down);
                        break;
                    }
                }
            } else if (headroom && d[0] * d[1] == 0) {
                BlockPos up = side.m_7494_();
                if (fits(up) && mob.isSolidAt(side)) {
                    out.add(up);
                }
            }
        }
        return out;
    }
}

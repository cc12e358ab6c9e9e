// Stand-in for Minecraft's net.minecraft.world.level.block.IceBlock (not the game's code): ice that melts on a random tick when block light is high enough.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public class IceBlock extends Block {
    public IceBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.m_45517_(LightLayer.BLOCK, pos) > 11 - state.m_60739_(level, pos)) {
            // Melts into water when something below holds it, otherwise it just vanishes.
            BlockState below = level.m_8055_(pos.m_7495_());
            boolean held = !below.m_60812_(level, pos.m_7495_()).m_83281_() || !below.m_60819_().m_76178_();
            level.m_7731_(pos, (held ? Blocks.f_49990_ : Blocks.f_50016_).m_49966_(), 3);
        }
    }
}

// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (not the game's code): a block-textured particle (the stand-in shows none, so neither part is kept).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {
    }
}

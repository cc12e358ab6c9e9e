// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature (not the game's code): a placeable world-generation feature with its configuration codec.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelWriter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) {
        this.configCodec = configCodec;
    }

    public Codec<FC> configCodec() {
        return configCodec;
    }

    public abstract boolean m_142674_(FeaturePlaceContext<FC> context);

    /** Writes a block with flag 3, as features do. */
    protected void m_5974_(LevelWriter level, BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
    }
}

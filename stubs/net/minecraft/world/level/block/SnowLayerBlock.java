// Stand-in for Minecraft's net.minecraft.world.level.block.SnowLayerBlock (not the game's code): snow layers (the mod only tests instanceof).
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
    public SnowLayerBlock(Properties properties) {
        super(properties);
    }
}

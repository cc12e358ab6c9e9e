// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (not the game's code): the vanilla blocks the mod names, registered in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

/**
 * The water, torch, light blue stained glass and blue ice built here are plain Blocks, whereas the
 * game builds them as a LiquidBlock, a TorchBlock, a StainedGlassBlock and a HalfTransparentBlock,
 * so none of those subclasses' behaviour applies in this stub.
 */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_()
            .m_60999_().m_60913_(1.5F, 6.0F).m_60918_(SoundType.f_56742_)));
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_()
            .liquid().m_60978_(100.0F)));
    public static final Block f_50081_ = register("torch", new Block(Properties.m_284310_()
            .noCollision().m_60978_(0.0F).m_60953_(state -> 14)));
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_()
            .m_60978_(2.5F), () -> BlockEntityType.CHEST));
    public static final Block f_50126_ = register("ice", new IceBlock(Properties.m_284310_()
            .m_284180_(MapColor.f_283828_).m_60911_(0.98F).m_60978_(0.5F)
            .m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50203_ = register("light_blue_stained_glass", new Block(Properties.m_284310_()
            .m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50354_ = register("packed_ice", new Block(Properties.m_284310_()
            .m_284180_(MapColor.f_283828_).m_60911_(0.98F).m_60978_(0.5F).m_60918_(SoundType.f_56744_)));
    public static final Block f_50386_ = register("sea_lantern", new Block(Properties.m_284310_()
            .m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60953_(state -> 15)));
    public static final Block f_50568_ = register("blue_ice", new Block(Properties.m_284310_()
            .m_284180_(MapColor.f_283828_).m_60978_(2.8F).m_60911_(0.989F).m_60918_(SoundType.f_56744_)));

    // Not named by the mod; the chunk generator lays them (flat layers of the dimension JSON, the overworld's floor).
    public static final Block BEDROCK = register("bedrock", new Block(Properties.m_284310_()
            .m_60913_(-1.0F, 3_600_000.0F).m_222994_()));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.m_284310_()
            .m_60999_().m_60978_(0.2F)));

    private static Block register(String path, Block block) {
        return BuiltInRegistries.registry(Registries.f_256747_).register(new ResourceLocation("minecraft", path), block);
    }
}

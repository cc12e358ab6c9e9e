// Stand-in for Minecraft's net.minecraft.tags.BlockTags (not the game's code): the block tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_144284_ = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("minecraft", "needs_diamond_tool"));
}

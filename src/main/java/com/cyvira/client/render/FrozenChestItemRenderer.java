/*
 * Draws the Frozen Chest as an item by rendering a placeholder chest block entity through the
 * block entity renderer. One renderer is shared through get(). The placeholder is built on the
 * first draw and reused for every later one.
 */
package com.cyvira.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.cyvira.block.entity.FrozenChestBlockEntity;
import com.cyvira.registry.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * Item renderer for the Frozen Chest. A lazily created dummy block entity is
 * drawn through the block entity renderer for every rendered item.
 */
public class FrozenChestItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static FrozenChestItemRenderer instance;
    private FrozenChestBlockEntity chest;

    private FrozenChestItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    /**
     * The first call builds the single instance and reads the Minecraft client in the constructor
     * at that point. Every later call returns the same object.
     */
    public static FrozenChestItemRenderer get() {
        if (instance == null) {
            instance = new FrozenChestItemRenderer();
        }
        return instance;
    }

    @Override
    public void m_108829_(@NotNull ItemStack stack, @NotNull ItemDisplayContext context,
                          @NotNull PoseStack pose, @NotNull MultiBufferSource buffers,
                          int packedLight, int packedOverlay) {
        // The placeholder sits at the origin position with the chest block's default state. It is
        // reused across draws, so no block entity is allocated per frame.
        if (chest == null) {
            chest = new FrozenChestBlockEntity(BlockPos.f_121853_, ModBlocks.FROZEN_CHEST.get().m_49966_());
        }
        // The stack and the display context are not read, so every item draws the same chest with
        // the light and overlay passed in.
        Minecraft.m_91087_().m_167982_().m_112272_(chest, pose, buffers, packedLight, packedOverlay);
    }
}

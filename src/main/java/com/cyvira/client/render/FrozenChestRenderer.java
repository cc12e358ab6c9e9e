package com.cyvira.client.render;

import com.cyvira.block.entity.FrozenChestBlockEntity;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;

import org.jetbrains.annotations.NotNull;

/**
 * Renders the Frozen Chest with the vanilla chest model and the frozen chest
 * textures for single, left and right halves.
 */
public class FrozenChestRenderer extends ChestRenderer<FrozenChestBlockEntity> {

    private static final Material SINGLE = material("frozen");
    private static final Material LEFT = material("frozen_left");
    private static final Material RIGHT = material("frozen_right");

    public FrozenChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    private static Material material(String path) {
        // Example: "frozen_left" resolves to cyvira:entity/chest/frozen_left on the same
        // sheet as the other two.
        return new Material(Sheets.f_110740_, new ResourceLocation("cyvira", "entity/chest/" + path));
    }

    @Override
    protected @NotNull Material getMaterial(@NotNull FrozenChestBlockEntity chest, @NotNull ChestType type) {
        return switch (type) {
            case LEFT -> LEFT;
            case RIGHT -> RIGHT;
            // Any type other than LEFT or RIGHT, SINGLE included, gets the single-chest texture.
            default -> SINGLE;
        };
    }
}

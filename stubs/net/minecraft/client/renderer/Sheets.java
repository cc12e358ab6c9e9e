// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets (not the game's code): the chest atlas id and the plain chest materials.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class Sheets {
    public static final ResourceLocation f_110740_ = new ResourceLocation("minecraft", "textures/atlas/chest.png");

    private Sheets() {
    }

    /** The ordinary chest texture for a half (Forge's default for ChestRenderer.getMaterial). */
    public static Material chestMaterial(ChestType type) {
        String path = switch (type) {
            case LEFT -> "entity/chest/normal_left";
            case RIGHT -> "entity/chest/normal_right";
            default -> "entity/chest/normal";
        };
        return new Material(f_110740_, new ResourceLocation("minecraft", path));
    }
}

// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape (not the game's code): a block shape as a list of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** isEmpty. */
    public boolean m_83281_() {
        return boxes.isEmpty();
    }
}

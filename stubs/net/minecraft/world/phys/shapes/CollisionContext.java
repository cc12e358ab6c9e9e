// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (not the game's code): who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** The entity asking, or null. */
    @Nullable
    Entity entity();

    /** A context with no entity. */
    static CollisionContext empty() {
        return () -> null;
    }

    /** The context of an entity. */
    static CollisionContext of(@Nullable Entity entity) {
        return () -> entity;
    }
}

// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (not the game's code): who is asking for a block's shape.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    /** A context with no entity (the only kind the stand-in asks with). */
    static CollisionContext empty() {
        return EMPTY;
    }

    CollisionContext EMPTY = new CollisionContext() {};
}

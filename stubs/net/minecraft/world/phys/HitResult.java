// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (not the game's code): where a ray or projectile hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    /** getType. */
    public abstract Type m_6662_();

    /** The point hit. */
    public Vec3 getLocation() {
        return location;
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}

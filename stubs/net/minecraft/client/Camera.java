// Stand-in for Minecraft's net.minecraft.client.Camera (not the game's code): where the view is, which entity it follows and what fluid it is in.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private FogType fluid = FogType.NONE;

    /** Places the camera (the game derives these from the followed entity each frame). */
    public void setup(Entity entity, Vec3 position, FogType fluidInCamera) {
        this.entity = entity;
        this.position = position;
        this.fluid = fluidInCamera;
    }

    public FogType m_167685_() {
        return fluid;
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Entity m_90592_() {
        return entity;
    }
}

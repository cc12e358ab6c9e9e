// Stand-in for Minecraft's net.minecraft.client.Camera (not the game's code): where the view is, which entity it follows and what fluid it is in.
package net.minecraft.client;

import com.mojang.math.Axis;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Entity entity;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private FogType fluid = FogType.NONE;
    private float yRot;
    private float xRot;

    /** Places the camera (the game derives these from the followed entity each frame). */
    public void setup(Entity entity, Vec3 position, float yRot, float xRot, FogType fluidInCamera) {
        this.entity = entity;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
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

    /** The view's rotation: yaw about -Y, then pitch about X. */
    public Quaternionf rotation() {
        return new Quaternionf(Axis.f_252436_.m_252977_(-yRot)).mul(Axis.f_252529_.m_252977_(xRot));
    }
}

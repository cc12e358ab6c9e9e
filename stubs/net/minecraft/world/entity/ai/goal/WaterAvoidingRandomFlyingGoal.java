// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal (not the game's code): wanders to random open air ahead of the flier.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public class WaterAvoidingRandomFlyingGoal extends WaterAvoidingRandomStrollGoal {
    public WaterAvoidingRandomFlyingGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    /** A spot in the air within 8 blocks, in the half-space the flier faces. */
    @Nullable
    @Override
    protected Vec3 getPosition() {
        Vec3 view = mob.m_20252_(0.0F);
        return DefaultRandomPos.getAirPos(mob, 8, 7, new Vec3(view.f_82479_, 0.0, view.f_82481_), Math.PI / 2.0);
    }
}

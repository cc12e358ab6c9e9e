// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (not the game's code): the serializers the mod and the entity's pose use.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Pose;

public final class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value;
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = value -> value;
    /** The entity's pose, which every entity syncs. */
    public static final EntityDataSerializer<Pose> POSE = value -> value;
}

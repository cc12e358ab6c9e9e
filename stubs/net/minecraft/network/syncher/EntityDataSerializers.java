// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (not the game's code): the serializers the mod uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /** INT */
    public static final EntityDataSerializer<Integer> f_135028_ = value -> value;
    /** BOOLEAN */
    public static final EntityDataSerializer<Boolean> f_135035_ = value -> value;
}

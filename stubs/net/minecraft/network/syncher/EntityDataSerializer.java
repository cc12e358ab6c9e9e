// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (not the game's code): how a synced value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** Values handed to the other side are copies, so later changes on one side do not leak. */
    T copy(T value);
}

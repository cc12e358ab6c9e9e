// Stand-in for Minecraft's net.minecraft.world.entity.MobSpawnType (not the game's code): why a mob is being spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL,
    STRUCTURE,
    SPAWNER,
    SPAWN_EGG,
    EVENT
}

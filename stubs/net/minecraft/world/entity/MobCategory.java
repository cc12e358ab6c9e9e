// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (not the game's code): spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}

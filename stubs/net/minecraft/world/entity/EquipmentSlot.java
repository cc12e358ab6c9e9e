// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (not the game's code): the hand slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND
}

// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParam (not the game's code): a typed key of a loot-roll parameter.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}

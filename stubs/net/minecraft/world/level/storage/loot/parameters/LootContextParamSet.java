// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (not the game's code): a kind of loot roll (chest, block).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}

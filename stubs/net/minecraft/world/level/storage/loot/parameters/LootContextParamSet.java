// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (not the game's code): the parameters a kind of loot roll requires.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(String name, Set<LootContextParam<?>> required) {
}

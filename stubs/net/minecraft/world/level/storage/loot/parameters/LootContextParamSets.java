// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (not the game's code): chest and block loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet();
    public static final LootContextParamSet f_81421_ = new LootContextParamSet();
}

// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (not the game's code): chest and block loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet("chest", Set.of(LootContextParams.f_81460_));
    public static final LootContextParamSet f_81421_ = new LootContextParamSet("block",
            Set.of(LootContextParams.f_81461_, LootContextParams.f_81460_, LootContextParams.f_81463_));
}

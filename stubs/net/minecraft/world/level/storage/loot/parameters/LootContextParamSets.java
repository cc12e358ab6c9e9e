// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (not the game's code): the parameter sets of chest, block and entity loot.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81411_ = new LootContextParamSet("chest",
            Set.of(LootContextParams.f_81460_), Set.of(LootContextParams.THIS_ENTITY));
    public static final LootContextParamSet ENTITY = new LootContextParamSet("entity",
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.f_81460_, LootContextParams.DAMAGE_SOURCE),
            Set.of(LootContextParams.KILLER_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));
    public static final LootContextParamSet f_81421_ = new LootContextParamSet("block",
            Set.of(LootContextParams.f_81461_, LootContextParams.f_81460_, LootContextParams.f_81463_),
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.EXPLOSION_RADIUS));

    private LootContextParamSets() {
    }
}

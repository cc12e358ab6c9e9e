// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (not the game's code): a loot roll in progress: parameters, random, and the tables being rolled (to stop loops).
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    final LootParams params;
    final RandomSource random;
    final Set<ResourceLocation> rolling = new HashSet<>();

    LootContext(LootParams params) {
        this.params = params;
        this.random = params.level.f_46441_;
    }

    @SuppressWarnings("unchecked")
    <T> T get(LootContextParam<T> param) {
        return (T) params.params.get(param);
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (not the game's code): a loot roll in progress: its parameters and random.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    final RandomSource random;

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    @SuppressWarnings("unchecked")
    <T> T get(LootContextParam<T> param) {
        return (T) params.params.get(param);
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (not the game's code): one loot roll in progress: its parameters, random source, and the tables already being rolled (to stop loops).
package net.minecraft.world.level.storage.loot;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final Set<ResourceLocation> visitedTables = new HashSet<>();

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    public RandomSource getRandom() {
        return random;
    }

    public float getLuck() {
        return params.getLuck();
    }

    public boolean hasParam(LootContextParam<?> param) {
        return params.hasParam(param);
    }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) {
        return params.getParamOrNull(param);
    }

    public LootParams getParams() {
        return params;
    }

    /** Marks a referenced table as being rolled; false if it already is (a loop). */
    public boolean pushTable(ResourceLocation id) {
        return visitedTables.add(id);
    }

    public void popTable(ResourceLocation id) {
        visitedTables.remove(id);
    }
}

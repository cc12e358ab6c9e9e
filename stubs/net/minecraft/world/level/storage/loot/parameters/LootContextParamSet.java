// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSet (not the game's code): which parameters a kind of loot roll requires and which it allows.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final String name;
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> allowed;

    public LootContextParamSet(String name, Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.name = name;
        this.required = Set.copyOf(required);
        java.util.Set<LootContextParam<?>> all = new java.util.HashSet<>(required);
        all.addAll(optional);
        this.allowed = Set.copyOf(all);
    }

    public Set<LootContextParam<?>> getRequired() {
        return required;
    }

    public Set<LootContextParam<?>> getAllowed() {
        return allowed;
    }

    @Override
    public String toString() {
        return name;
    }
}

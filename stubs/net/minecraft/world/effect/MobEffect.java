// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (not the game's code): a status effect kind, named by id.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;
    /** Fraction of movement speed removed per level (negative values speed up); 0 for effects that do not touch speed. */
    private final double speedFactorPerLevel;

    public MobEffect(String name, double speedFactorPerLevel) {
        this.name = name;
        this.speedFactorPerLevel = speedFactorPerLevel;
    }

    public String getName() {
        return name;
    }

    public double getSpeedFactorPerLevel() {
        return speedFactorPerLevel;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (not the game's code): the settings a feature reads from its configured-feature JSON.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}

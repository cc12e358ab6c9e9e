// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the game's code): the client's copy of a level (time and weather taken from the server's), with its dimension effects.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

import org.jetbrains.annotations.Nullable;

public class ClientLevel extends Level {
    private final ResourceLocation effectsId;

    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, ResourceLocation effectsId, long seed) {
        super(dimension, dimensionType, true, seed);
        this.effectsId = effectsId;
    }

    /** Takes time and weather from the level this one mirrors (the integrated server's, in one process). */
    public void syncFrom(Level source) {
        this.gameTime = source.m_46467_();
        this.dayTime = source.m_46468_();
        this.rainLevel = source.m_46722_(1.0F);
    }

    /** The effects registered under this level's effects id, or null when none were. */
    @Nullable
    public DimensionSpecialEffects effects() {
        return DimensionSpecialEffects.forType(effectsId);
    }

    /** The sun's place in the day, 0..1 with 0 at noon, between ticks by partialTick. */
    public float timeOfDay(float partialTick) {
        double day = (dayTime + partialTick) / 24000.0 - 0.25;
        return (float) (day - Math.floor(day));
    }
}

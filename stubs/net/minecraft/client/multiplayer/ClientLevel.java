// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the game's code): the client's copy of a level (time and weather taken from the server's, entities copied in as the server sends them), with its dimension effects.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, long seed) {
        super(dimension, dimensionType, true, seed);
    }

    /** Takes time and weather from the level this one mirrors (the integrated server's). */
    public void syncFrom(Level source) {
        gameTime = source.m_46467_();
        dayTime = source.m_46468_();
        rainLevel = source.m_46722_(1.0F);
    }

    /** The client's copy of a server entity, as the game's add-entity packet builds it: same type, id, UUID and place. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T addFromServer(T serverEntity) {
        T copy = (T) serverEntity.m_6095_().m_20615_(this);
        copy.setId(serverEntity.m_19879_());
        copy.setUUID(serverEntity.m_20148_());
        copy.m_7678_(serverEntity.m_20185_(), serverEntity.m_20186_(), serverEntity.m_20189_(),
                serverEntity.m_146908_(), serverEntity.m_146909_());
        m_7967_(copy);
        return copy;
    }

    /** The effects registered under the dimension type's effects id; null when none were. */
    public DimensionSpecialEffects effects() {
        return DimensionSpecialEffects.EFFECTS.get(dimensionType.effectsLocation());
    }

    /** The sun's place in the day, 0..1 with 0 at noon. */
    public float timeOfDay(float partialTick) {
        double day = (dayTime + partialTick) / 24000.0 - 0.25;
        return (float) (day - Math.floor(day));
    }
}

// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (not the game's code): the client's copy of a level (time, weather and entities taken from the server's level as its packets bring them, entities ticked on the client), with its dimension effects.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, DimensionType dimensionType, long seed) {
        super(dimension, dimensionType, true, seed);
    }

    /**
     * The game's time, spawn, move, entity-data, equipment and remove packets for the level the
     * local player is in: time and weather follow the server's; every entity there but players (the
     * local one is the LocalPlayer, others have no client here) has a copy with the same type, id and
     * UUID, taking its place, look, motion and synced data, and a living one each hand slot that
     * changed; a copy whose entity is gone leaves.
     */
    public void takeFrom(Level server) {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
        rainLevel = server.m_46722_(1.0F);
        for (Entity entity : server.entities()) {
            if (entity instanceof Player || entity.m_213877_()) {
                continue;
            }
            Entity copy = m_6815_(entity.m_19879_());
            if (copy == null) {
                copy = entity.m_6095_().m_20615_(this);
                copy.setId(entity.m_19879_());
                copy.setUUID(entity.m_20148_());
                m_7967_(copy);
            }
            copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
            copy.m_5616_(entity.getYHeadRot());
            copy.m_20256_(entity.m_20184_());
            copy.getEntityData().assignValues(entity.getEntityData());
            if (entity instanceof LivingEntity living && copy instanceof LivingEntity held) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    if (!ItemStack.matches(held.getItemBySlot(slot), living.getItemBySlot(slot))) {
                        held.m_8061_(slot, living.getItemBySlot(slot).m_41777_());
                    }
                }
            }
        }
        for (Entity copy : entities()) {
            Entity entity = server.m_6815_(copy.m_19879_());
            if (entity == null || entity.m_213877_()) {
                copy.m_142467_(Entity.RemovalReason.DISCARDED);
                removeEntity(copy);
            }
        }
    }

    /** The client's entity tick: each copy runs its client step (animations, counts); moves come from the server. */
    public void tick() {
        tickEntities();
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

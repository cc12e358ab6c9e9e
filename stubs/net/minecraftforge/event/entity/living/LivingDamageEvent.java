// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingDamageEvent (not Forge's code): posted with the damage about to be taken, after armour; cancelling it prevents the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final float amount;

    public LivingDamageEvent(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
        // The source is part of Forge's signature; no caller reads it back here.
        this.amount = amount;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public float getAmount() {
        return amount;
    }
}

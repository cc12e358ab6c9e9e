// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeCreationEvent (not Forge's code): mod-bus event collecting the attribute set of each new living entity type.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        // LivingEntity reads its type's attributes from DefaultAttributes.
        DefaultAttributes.put(entity, map);
    }
}

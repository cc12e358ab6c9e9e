// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (not the game's code): the attribute instances of one entity, made from its supplier.
package net.minecraft.world.entity.ai.attributes;

import javax.annotation.Nullable;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Attribute, Double> e : supplier.values().entrySet()) {
            instances.put(e.getKey(), new AttributeInstance(e.getKey(), e.getValue()));
        }
    }

    /** An attribute the type never declared is absent (null), as in the game. */
    @Nullable
    public AttributeInstance getInstance(Attribute attribute) {
        return instances.get(attribute);
    }

    public java.util.Set<Attribute> attributes() {
        return instances.keySet();
    }

    public double getValue(Attribute attribute) {
        return instances.get(attribute).getValue();
    }
}

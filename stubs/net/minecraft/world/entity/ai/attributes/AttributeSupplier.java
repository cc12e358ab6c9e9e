// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (not the game's code): the base values a type's entities start with.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This stub keeps plain base values per attribute, where the game's supplier holds default
 * AttributeInstance objects; each entity's AttributeMap builds fresh instances from these numbers.
 */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<Attribute, Double> values() {
        return values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** add with the attribute's default */
        public Builder add(Attribute attribute) {
            values.put(attribute, attribute.getDefaultValue());
            return this;
        }

        /** add */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(values);
        }
    }
}

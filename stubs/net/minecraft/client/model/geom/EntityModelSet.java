// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (not the game's code): the client's registry of layer definitions, baked on demand.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, Supplier<LayerDefinition>> suppliers = new LinkedHashMap<>();
    private final Map<ModelLayerLocation, LayerDefinition> definitions = new LinkedHashMap<>();

    public void register(ModelLayerLocation location, Supplier<LayerDefinition> supplier) {
        suppliers.put(location, supplier);
        definitions.remove(location);
    }

    public Map<ModelLayerLocation, Supplier<LayerDefinition>> getSuppliers() {
        return suppliers;
    }

    /** The definition for a layer, built from its supplier the first time. */
    public LayerDefinition getDefinition(ModelLayerLocation location) {
        LayerDefinition definition = definitions.get(location);
        if (definition == null) {
            Supplier<LayerDefinition> supplier = suppliers.get(location);
            if (supplier == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            definition = supplier.get();
            definitions.put(location, definition);
        }
        return definition;
    }

    /** A fresh part tree each time, so every renderer poses its own copy. */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return getDefinition(location).bakeRoot();
    }
}

// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (not the game's code): the client's layer definitions by location, baked on demand.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    /** Filled by EntityRenderersEvent.RegisterLayerDefinitions. */
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

    /** A fresh part tree each time, so every renderer poses its own copy. */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        return layers.get(location).get().bakeRoot();
    }
}

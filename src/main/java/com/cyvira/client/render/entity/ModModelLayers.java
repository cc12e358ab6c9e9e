package com.cyvira.client.render.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/** Central index of our {@link ModelLayerLocation}s. */
public final class ModModelLayers {

    /**
     * Every layer shares the "cyvira" namespace and the "main" layer name. The path alone
     * tells layers apart, so each path must be unique and must match the name its definition is
     * registered under.
     */
    public static final ModelLayerLocation RIMEBOUND = layer("rimebound");
    public static final ModelLayerLocation RIME_MITE = layer("rime_mite");
    public static final ModelLayerLocation AURORA_WISP = layer("aurora_wisp");
    public static final ModelLayerLocation FLOE_SOVEREIGN = layer("floe_sovereign");
    public static final ModelLayerLocation FLINT = layer("flint");

    public static final ModelLayerLocation CREST_RESIDENT = layer("crest_resident");
    public static final ModelLayerLocation CREST_BASALT = layer("crest_basalt");
    public static final ModelLayerLocation CREST_MICA = layer("crest_mica");
    public static final ModelLayerLocation CREST_QUARTZ = layer("crest_quartz");
    public static final ModelLayerLocation CREST_SLATE = layer("crest_slate");
    public static final ModelLayerLocation CREST_PEBBLE = layer("crest_pebble");

    /**
     * This class only holds constants.
     */
    private ModModelLayers() {
    }

    private static ModelLayerLocation layer(String path) {
        return new ModelLayerLocation(new ResourceLocation("cyvira", path), "main");
    }
}

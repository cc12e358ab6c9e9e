/*
 * Registers two world-generation features on a deferred register that register binds to the mod
 * event bus. Both are built with NoneFeatureConfiguration's codec, so they take no configuration
 * values and their behaviour comes entirely from their own classes.
 */
package com.cyvira.registry;

import com.cyvira.world.feature.GlowingPolynyaFeature;
import com.cyvira.world.feature.IceSpireFeature;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** All custom world-generation feature registrations. */
public final class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "cyvira");

    /**
     * Registered under the id ice_spire in the cyvira namespace; the feature instance is created
     * only when Forge runs this supplier.
     */
    public static final RegistryObject<Feature<NoneFeatureConfiguration>> ICE_SPIRE =
            FEATURES.register("ice_spire", () -> new IceSpireFeature(NoneFeatureConfiguration.f_67815_));

    public static final RegistryObject<Feature<NoneFeatureConfiguration>> GLOWING_POLYNYA =
            FEATURES.register("glowing_polynya", () -> new GlowingPolynyaFeature(NoneFeatureConfiguration.f_67815_));

    private ModFeatures() {
    }

    /**
     * Without this call, neither feature is registered and get() on either RegistryObject throws.
     */
    public static void register(IEventBus modEventBus) {
        FEATURES.register(modEventBus);
    }
}

package com.cyvira;

import com.cyvira.capability.ArtifactSlotCapability;
import com.cyvira.capability.QuestLogCapability;
import com.cyvira.capability.ReturnPointCapability;
import com.cyvira.entity.ModEntities;
import com.cyvira.network.ModNetwork;
import com.cyvira.registry.DestinationRegistry;
import com.cyvira.registry.ModBlockEntities;
import com.cyvira.registry.ModBlocks;
import com.cyvira.registry.ModCreativeTabs;
import com.cyvira.registry.ModFeatures;
import com.cyvira.registry.ModItems;
import com.cyvira.registry.ModStructures;
import com.cyvira.registry.ModTiers;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * The mod's entry point: Forge builds it once, and it attaches every deferred register and the
 * capability registrations to the mod bus.
 */
@Mod("cyvira")
public class CyviRa {
    public static final Logger LOGGER = LogUtils.getLogger();

    public CyviRa() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks before items: the block items' suppliers read the blocks.
        ModBlocks.register(modBus);
        ModItems.register(modBus);
        ModBlockEntities.register(modBus);
        ModEntities.register(modBus);
        ModCreativeTabs.register(modBus);
        ModFeatures.register(modBus);
        ModStructures.register(modBus);
        modBus.addListener(ArtifactSlotCapability::onRegisterCapabilities);
        modBus.addListener(ReturnPointCapability::onRegisterCapabilities);
        modBus.addListener(QuestLogCapability::onRegisterCapabilities);
        modBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Spawn placements and the tier read registry objects, so they wait until registration is
        // over; the channel's message ids must be assigned once, in a fixed order.
        event.enqueueWork(() -> {
            ModNetwork.register();
            ModTiers.register();
            DestinationRegistry.bootstrap();
            ModEntities.registerSpawnPlacements();
        });
    }
}

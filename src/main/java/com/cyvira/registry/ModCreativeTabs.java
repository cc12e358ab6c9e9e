/*
 * Defines the mod's creative tab on a deferred register that register attaches to the mod bus. The
 * builder holds only suppliers and lambdas: the icon supplier and the display-items lambda
 * dereference ModItems entries. Because of that, they are evaluated when the game fills the tab,
 * after items are registered, not when this class loads. The sequence of add calls inside the
 * lambda fixes the order in which entries appear in the tab.
 */
package com.cyvira.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** All creative tabs. The main tab collects the mod's blocks, materials and tools. */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "cyvira");

    /**
     * The field name differs from the registered path cyvira_tab; the registry id and the
     * translation key follow the path, not the field.
     */
    public static final RegistryObject<CreativeModeTab> WANDERERS_RIFT_TAB =
            CREATIVE_MODE_TABS.register("cyvira_tab", () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("itemGroup.cyvira.cyvira_tab"))
                    .m_257737_(() -> ModItems.PATH_SHARD.get().m_7968_())
                    .m_257501_((params, output) -> {
                        // Entries appear in exactly this order, and a registered item shows up in
                        // this tab only if it is added here.
                        output.m_246326_(ModItems.PATH_SHARD.get());

                        // The block items follow the same order in which their blocks are declared
                        // in ModBlocks.
                        output.m_246326_(ModItems.RIMESTONE_ITEM.get());
                        output.m_246326_(ModItems.FROST_CRYSTAL_ORE_ITEM.get());
                        output.m_246326_(ModItems.RIMESTONE_BRICKS_ITEM.get());
                        output.m_246326_(ModItems.CARVED_RIMESTONE_ITEM.get());
                        output.m_246326_(ModItems.RIVEN_ICE_ITEM.get());
                        output.m_246326_(ModItems.FROST_CRYSTAL_BLOCK_ITEM.get());
                        output.m_246326_(ModItems.FROSTLIGHT_ITEM.get());
                        output.m_246326_(ModItems.WARDED_RIMESTONE_ITEM.get());

                        output.m_246326_(ModItems.ICE_SHUTTER_ITEM.get());
                        output.m_246326_(ModItems.SHARD_RELIQUARY_ITEM.get());

                        // This item is the FrozenChestItem that ModItems registers directly, not
                        // one produced by ModBlocks.blockItem.
                        output.m_246326_(ModItems.FROZEN_CHEST_ITEM.get());

                        // These are the crafting materials. The ingot is also the repair
                        // ingredient that ModTiers.FROST_CRYSTAL supplies for the tools below.
                        output.m_246326_(ModItems.RAW_FROST_CRYSTAL.get());
                        output.m_246326_(ModItems.FROST_CRYSTAL_INGOT.get());

                        // These five tools all use ModTiers.FROST_CRYSTAL; pickaxe to sword
                        // follows their declaration order in ModItems.
                        output.m_246326_(ModItems.FROST_PICKAXE.get());
                        output.m_246326_(ModItems.FROST_AXE.get());
                        output.m_246326_(ModItems.FROST_SHOVEL.get());
                        output.m_246326_(ModItems.FROST_HOE.get());
                        output.m_246326_(ModItems.FROST_SWORD.get());

                        output.m_246326_(ModItems.ECLIPSE_SCYTHE.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        // Must run with the mod event bus; otherwise the tab is never registered and
        // WANDERERS_RIFT_TAB.get() throws.
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}

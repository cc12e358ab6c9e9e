package com.cyvira.registry;

import com.cyvira.CyviRa;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Registry of every place the gate can send the player, keyed by id in registration order.
 * The built-in destinations are registered when the class is loaded.
 */
public final class DestinationRegistry {
    /**
     * A LinkedHashMap keeps registration order, so all() lists destinations in the order they were
     * registered.
     */
    private static final Map<ResourceLocation, Destination> DESTINATIONS = new LinkedHashMap<>();

    static {
        register(new Destination(
                ModDimensions.ICY_DEPTHS_ID,
                Component.m_237115_("destination.cyvira.icy_depths"),
                new ItemStack(Items.f_42363_),
                ModDimensions.ICY_DEPTHS,
                // base Y only; resolveSpawn snaps to the real surface rather than trusting this.
                new BlockPos(0, 69, 0),
                0.0F,
                0.0F,
                // snap to the heightmap surface on arrival.
                true));
    }

    private DestinationRegistry() {
    }

    /**
     * Registering an id that already exists replaces the earlier destination but keeps its
     * original position in the order.
     */
    public static void register(Destination destination) {
        DESTINATIONS.put(destination.id(), destination);
    }

    /**
     * Unknown ids give an empty Optional, never null.
     */
    public static Optional<Destination> get(ResourceLocation id) {
        return Optional.ofNullable(DESTINATIONS.get(id));
    }

    public static Collection<Destination> all() {
        // This is a live view: later registrations show up in it, and removing through it alters
        // the registry.
        return DESTINATIONS.values();
    }

    /** Loads this class, registering the built-in destinations, and logs how many there are. */
    public static void bootstrap() {
        // Touching this class runs the static block first, so the count already includes the
        // built-in destinations.
        CyviRa.LOGGER.debug("Destination registry loaded with {} entries", DESTINATIONS.size());
    }
}

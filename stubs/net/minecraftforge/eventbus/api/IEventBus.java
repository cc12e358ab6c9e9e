// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (not Forge's code): register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** The event type is the one the consumer's method accepts (found on first post). */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Runs the listeners in priority order; true when the event ends up cancelled. */
    boolean post(Event event);
}

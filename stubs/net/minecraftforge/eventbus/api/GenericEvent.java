// Stand-in for Forge's net.minecraftforge.eventbus.api.GenericEvent (not Forge's code): an event that names a type, so listeners declared for `X<Entity>` only see `X` posted for Entity.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}

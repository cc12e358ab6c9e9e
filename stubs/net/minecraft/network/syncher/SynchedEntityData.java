// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (not the game's code): an entity's synced values, defined once, read and written by accessor.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    /**
     * The game numbers ids per class hierarchy to keep packets small; here ids only need to be
     * unique, so one counter serves every class.
     */
    private static int nextId;

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> keys = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner,
                                                                    EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    /** define: registers the value with its default. */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        values.put(key.getId(), value);
        keys.put(key.getId(), key);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        return (T) values.get(key.getId());
    }

    /** set: stores the value and tells the entity, as the game does on both sides. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        T old = m_135370_(key);
        if (!Objects.equals(old, value)) {
            values.put(key.getId(), key.getSerializer().copy(value));
            entity.m_7350_(key);
        }
    }

    /** The game's entity-data packet on the client: each value that differs from the other side's is set, and the entity told. */
    @SuppressWarnings("unchecked")
    public void assignValues(SynchedEntityData from) {
        for (EntityDataAccessor<?> key : from.keys.values()) {
            m_135381_((EntityDataAccessor<Object>) key, from.m_135370_(key));
        }
    }
}

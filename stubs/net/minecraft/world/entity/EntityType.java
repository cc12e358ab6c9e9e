// Stand-in for Minecraft's net.minecraft.world.entity.EntityType (not the game's code): an entity kind: factory, size, fire immunity, tracking range.
package net.minecraft.world.entity;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

public class EntityType<T extends Entity> {
    /** COW */
    public static final EntityType<Cow> f_20557_ = vanilla("cow",
            Builder.m_20704_(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20702_(10));
    /** Players are never made by the factory; the type gives them their size. */
    public static final EntityType<Player> PLAYER = vanilla("player",
            Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32));
    public static final EntityType<ItemEntity> ITEM = vanilla("item",
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6));

    static {
        // Here the type itself puts its default attributes into DefaultAttributes when the class
        // loads; in the game, the vanilla defaults are held in DefaultAttributes' own fixed table
        // and are not set from EntityType.
        DefaultAttributes.put(f_20557_, Cow.createAttributes().m_22265_());
        DefaultAttributes.put(PLAYER, Player.createAttributes().m_22265_());
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        registry().register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    private static MappedRegistry<EntityType<?>> registry() {
        return BuiltInRegistries.registry(Registries.<EntityType<?>>key("entity_type"));
    }

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, boolean fireImmune, int clientTrackingRange) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
    }

    /** create: a fresh entity in the level, not yet added to it. */
    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    /** The registry id (every type is registered as it is built). */
    public ResourceLocation getKey() {
        return registry().m_7981_(this);
    }

    /** toShortString: the registry path ("cow", "floe_sovereign"). */
    public String m_147048_() {
        return getKey().m_135815_();
    }

    public String getDescriptionId() {
        return "entity." + getKey().toString().replace(':', '.');
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public int clientTrackingRange() {
        return clientTrackingRange;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of: the stand-in has no use for the category. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        /** clientTrackingRange (in chunks) */
        public Builder<T> m_20702_(int range) {
            this.clientTrackingRange = range;
            return this;
        }

        /** updateInterval: the in-process client reads entities directly, so it is not kept. */
        public Builder<T> m_20717_(int interval) {
            return this;
        }

        /** fireImmune */
        public Builder<T> m_20719_() {
            this.fireImmune = true;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String name) {
            // The name is neither kept nor checked here; in the game, build uses it only to look
            // the id up among the data fixer's entity types.
            return new EntityType<>(factory, dimensions, fireImmune, clientTrackingRange);
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (not the game's code): a damage type with the causing and direct entities.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity causingEntity;
    @Nullable
    private final Entity directEntity;

    public DamageSource(DamageType type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** is(TagKey): the type's vanilla tags, or a data tag on the classpath that lists the type. */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.hasBuiltInTag(tag) || TagLoader.contains(tag, type.getId());
    }

    /** getEntity: the entity responsible (the shooter of a projectile). */
    @Nullable
    public Entity m_7639_() {
        return causingEntity;
    }

    /** getDirectEntity: the entity that struck (the projectile itself). */
    @Nullable
    public Entity m_7640_() {
        return directEntity;
    }
}

// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (not the game's code): a kind of damage with the vanilla tags it carries.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Set;

public class DamageType {
    private final ResourceLocation id;
    private final Set<TagKey<DamageType>> builtInTags;

    /** Vanilla's damage-type tags are game data that is not on this classpath, so each type lists its own. */
    public DamageType(ResourceLocation id, Set<TagKey<DamageType>> builtInTags) {
        this.id = id;
        this.builtInTags = builtInTags;
    }

    public ResourceLocation getId() {
        return id;
    }

    public boolean hasBuiltInTag(TagKey<DamageType> tag) {
        return builtInTags.contains(tag);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

/*
 * A value record of dimension, position and rotation that save writes as a flat compound tag and
 * load reads back. ReturnPoint nests that tag under its Origin key, and ReturnPointUtil.capture
 * builds one from a server player's current spot.
 */
package com.cyvira.capability;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A stored spot: the dimension plus the exact position and facing.
 */
public record ReturnPointData(ResourceKey<Level> dimension, Vec3 position, float yRot, float xRot) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The dimension is stored as its id string so that load can parse it back into a key.
        tag.m_128359_("Dimension", this.dimension.m_135782_().toString());
        tag.m_128347_("X", this.position.f_82479_);
        tag.m_128347_("Y", this.position.f_82480_);
        tag.m_128347_("Z", this.position.f_82481_);
        tag.m_128350_("YRot", this.yRot);
        tag.m_128350_("XRot", this.xRot);
        return tag;
    }

    /** Reads a saved spot, or null if the dimension id cannot be parsed. */
    public static ReturnPointData load(CompoundTag tag) {
        ResourceLocation dimensionId = ResourceLocation.m_135820_(tag.m_128461_("Dimension"));
        // A null parse result stops loading here, and the null return leaves the caller's point
        // unset.
        if (dimensionId == null) {
            return null;
        }
        return new ReturnPointData(
                ResourceKey.m_135785_(Registries.f_256858_, dimensionId),
                new Vec3(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z")),
                tag.m_128457_("YRot"),
                tag.m_128457_("XRot"));
    }
}

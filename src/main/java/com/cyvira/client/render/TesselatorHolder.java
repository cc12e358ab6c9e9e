package com.cyvira.client.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

/** Shared access to the vanilla tesselator's buffer builder. */
final class TesselatorHolder {

    private TesselatorHolder() {}

    /**
     * Every renderer in this package takes its builder from here.
     */
    static BufferBuilder builder() {
        return Tesselator.m_85913_().m_85915_();
    }
}

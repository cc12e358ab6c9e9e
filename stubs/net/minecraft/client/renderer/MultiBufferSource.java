// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not the game's code): one buffer per render type; BufferSource records what went into each.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps a building buffer per render type; finish() ends them all. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> {
                BufferBuilder builder = new BufferBuilder();
                builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.NEW_ENTITY);
                return builder;
            });
        }

        /** The finished buffer of each render type used, in first-use order. */
        public Map<RenderType, BufferBuilder.RenderedBuffer> finish() {
            Map<RenderType, BufferBuilder.RenderedBuffer> done = new LinkedHashMap<>();
            building.forEach((type, builder) -> done.put(type, builder.m_231175_()));
            building.clear();
            return done;
        }
    }
}

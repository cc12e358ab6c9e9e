// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (not the game's code): one buffer per render type; BufferSource records what was drawn into each.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps a building buffer per render type; endBatch finishes them into a list of batches. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        /** Finished batches, in the order they were ended. */
        public final List<Batch> batches = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return building.computeIfAbsent(type, t -> {
                BufferBuilder builder = new BufferBuilder(t.toString());
                builder.m_166779_(t.mode(), t.format());
                return builder;
            });
        }

        public void endBatch() {
            building.forEach((type, builder) -> batches.add(new Batch(type, builder.m_231175_())));
            building.clear();
        }

        /** Vertices drawn so far (ended batches and the ones still building). */
        public int vertexCount() {
            endBatch();
            return batches.stream().mapToInt(b -> b.buffer().vertices().size()).sum();
        }

        public record Batch(RenderType type, BufferBuilder.RenderedBuffer buffer) {
            @Override
            public String toString() {
                return type + " " + buffer;
            }
        }
    }
}

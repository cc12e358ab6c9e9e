// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer (not the game's code): builds one vertex at a time from chained element calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** Starts a vertex at an already transformed position. */
    VertexConsumer vertex(float x, float y, float z);

    VertexConsumer m_85950_(float r, float g, float b, float a);

    VertexConsumer uv(float u, float v);

    VertexConsumer overlayCoords(int packedOverlay);

    VertexConsumer uv2(int packedLight);

    VertexConsumer normal(float x, float y, float z);

    void m_5752_();

    /** Position transformed by the matrix (the pose), then started as a vertex. */
    default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector4f v = matrix.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(v.x(), v.y(), v.z());
    }
}

// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (not the game's code): collects boxes (x, y, z, w, h, d), each with the texture offset set before it.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** Per box: u, v, x, y, z, width, height, depth. */
    final List<float[]> cubes = new ArrayList<>();
    private int texU;
    private int texV;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new float[] {texU, texV, x, y, z, width, height, depth});
        return this;
    }
}

// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (not the game's code): packs the overlay (hurt flash) coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** u 0 (no white flash), v 10 (no red tint). */
    public static final int f_118083_ = pack(0, 10);

    private OverlayTexture() {
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}

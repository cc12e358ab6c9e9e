// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture (not the game's code): packs the overlay (hurt flash) coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** Packed overlay coordinates u 0 (no white flash), v 10 (no red tint): u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}

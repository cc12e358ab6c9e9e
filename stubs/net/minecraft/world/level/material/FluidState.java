// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState (not the game's code): empty, or a water source.
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER_SOURCE = new FluidState(true);

    private final boolean water;

    private FluidState(boolean water) {
        this.water = water;
    }

    public boolean m_76178_() {
        return !water;
    }
}

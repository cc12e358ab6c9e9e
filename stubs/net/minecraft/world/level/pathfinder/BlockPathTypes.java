// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.BlockPathTypes (not the game's code): path node kinds a mob can weight, with their default malus.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER(8.0F),
    DANGER_FIRE(8.0F);

    private final float malus;

    BlockPathTypes(float malus) {
        this.malus = malus;
    }

    public float getMalus() {
        return malus;
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (not the game's code): a player's game-mode abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    /** instabuild: creative building (nothing is used up). */
    public boolean f_35937_;
}

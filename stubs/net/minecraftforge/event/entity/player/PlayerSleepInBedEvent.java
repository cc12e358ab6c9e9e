// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerSleepInBedEvent (not Forge's code): posted when a player tries a bed; a listener may set the problem that refuses the sleep.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerSleepInBedEvent extends PlayerEvent {
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player) {
        super(player);
    }

    public void setResult(Player.BedSleepingProblem result) {
        this.result = result;
    }

    /** The problem a listener set, or null when the sleep may go ahead (read by the poster). */
    public Player.BedSleepingProblem getResultStatus() {
        return result;
    }
}

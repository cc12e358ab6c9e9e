// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (not the game's code): a boss bar and the players who see it; no client draws it, so the players are not kept.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
    }

    /** removePlayer */
    public void m_6539_(ServerPlayer player) {
    }

    /** removeAllPlayers */
    public void m_7706_() {
    }
}

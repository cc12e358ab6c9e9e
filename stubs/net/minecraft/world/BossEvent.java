// Stand-in for Minecraft's net.minecraft.world.BossEvent (not the game's code): a boss bar; the stand-in shows no bar, so its name, colour, progress and flags are not kept.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
    }

    /** setName */
    public void m_6456_(Component name) {
    }

    /** setProgress */
    public void m_142711_(float progress) {
    }

    /** setDarkenScreen; returns this for chaining. */
    public BossEvent m_7003_(boolean darken) {
        return this;
    }

    public enum BossBarColor {
        BLUE
    }

    public enum BossBarOverlay {
        NOTCHED_10
    }
}

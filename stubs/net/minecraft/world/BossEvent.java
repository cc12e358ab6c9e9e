// Stand-in for Minecraft's net.minecraft.world.BossEvent (not the game's code): a boss bar's name, colour, style, progress and flags.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected boolean darkenScreen;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() {
        return name;
    }

    /** setName */
    public void m_6456_(Component name) {
        this.name = name;
    }

    /** setProgress */
    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    /** setDarkenScreen; returns this for chaining. */
    public BossEvent m_7003_(boolean darken) {
        this.darkenScreen = darken;
        return this;
    }

    public enum BossBarColor {
        BLUE
    }

    public enum BossBarOverlay {
        NOTCHED_10
    }
}

// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (not the game's code): the vanilla effects the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    /** MOVEMENT_SLOWDOWN: 15 % less movement speed per level. */
    public static final MobEffect f_19597_ = new MobEffect("slowness", 0.15);
    /** BLINDNESS */
    public static final MobEffect f_19610_ = new MobEffect("blindness", 0.0);
    /** DARKNESS */
    public static final MobEffect f_216964_ = new MobEffect("darkness", 0.0);
}

// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (not the game's code): the vanilla sounds the mod names; ids follow srg-names.md ("unknown/<field>" where the name is not identified).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Each field's sound is built without being registered, unlike the game, which registers every
 * sound event in its registry.
 */
public final class SoundEvents {
    public static final SoundEvent f_11736_ = sound("block.beacon.activate");
    public static final SoundEvent f_11738_ = sound("block.beacon.deactivate");
    public static final SoundEvent f_11852_ = sound("unknown/f_11852_");
    public static final SoundEvent f_11983_ = sound("block.glass.break");
    public static final SoundEvent f_11985_ = sound("block.glass.hit");
    public static final SoundEvent f_11986_ = sound("block.glass.place");
    public static final SoundEvent f_11987_ = sound("block.glass.step");
    public static final SoundEvent f_12160_ = sound("unknown/f_12160_");
    public static final SoundEvent f_12314_ = sound("entity.player.attack.knockback");
    public static final SoundEvent f_12317_ = sound("entity.player.attack.sweep");
    public static final SoundEvent f_12326_ = sound("block.respawn_anchor.set_spawn");
    public static final SoundEvent f_12419_ = sound("entity.silverfish.ambient");
    public static final SoundEvent f_12420_ = sound("entity.silverfish.death");
    public static final SoundEvent f_12421_ = sound("entity.silverfish.hurt");
    public static final SoundEvent f_12422_ = sound("entity.silverfish.step");
    public static final SoundEvent f_12451_ = sound("entity.stray.ambient");
    public static final SoundEvent f_12452_ = sound("entity.stray.death");
    public static final SoundEvent f_12453_ = sound("entity.stray.hurt");
    public static final SoundEvent f_12454_ = sound("entity.stray.step");
    public static final SoundEvent f_12520_ = sound("item.trident.throw");
    public static final SoundEvent f_144050_ = sound("unknown/f_144050_");
    public static final SoundEvent f_144052_ = sound("unknown/f_144052_");
    public static final SoundEvent f_144053_ = sound("unknown/f_144053_");
    public static final SoundEvent f_144108_ = sound("unknown/f_144108_");
    public static final SoundEvent f_144200_ = sound("unknown/f_144200_");
    public static final SoundEvent f_144205_ = sound("unknown/f_144205_");
    public static final SoundEvent f_144242_ = sound("block.amethyst_block.break");
    public static final SoundEvent f_144243_ = sound("block.amethyst_block.chime");
    public static final SoundEvent f_215769_ = sound("unknown/f_215769_");
    public static final SoundEvent f_215776_ = sound("unknown/f_215776_");
    public static final SoundEvent f_215779_ = sound("unknown/f_215779_");
    public static final SoundEvent f_215781_ = sound("entity.warden.emerge");
    public static final SoundEvent f_276532_ = sound("unknown/f_276532_");

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}

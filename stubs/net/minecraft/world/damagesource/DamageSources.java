// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (not the game's code): builds the damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;
import java.util.Set;

public class DamageSources {
    /**
     * Each type carries only the tags listed here, fewer than the game's data gives it, such as
     * is_fall for fall. Any other tag matches only through a classpath tag file.
     */
    private static final DamageType GENERIC = type("generic");
    private static final DamageType PLAYER_ATTACK = type("player_attack");
    private static final DamageType MOB_ATTACK = type("mob_attack");
    private static final DamageType THROWN = type("thrown");
    private static final DamageType FALL = type("fall");
    private static final DamageType OUT_OF_WORLD = type("out_of_world", DamageTypeTags.f_268738_);
    private static final DamageType ON_FIRE = type("on_fire", DamageTypeTags.f_268745_);

    @SafeVarargs
    private static DamageType type(String path, TagKey<DamageType>... tags) {
        return new DamageType(new ResourceLocation("minecraft", path), Set.of(tags));
    }

    private final DamageSource generic;
    private final DamageSource fall;
    private final DamageSource outOfWorld;
    private final DamageSource onFire;

    /**
     * The level is ignored, unlike the game, which builds its sources from the registry access it
     * is given.
     */
    public DamageSources(Level level) {
        this.generic = new DamageSource(GENERIC, null, null);
        this.fall = new DamageSource(FALL, null, null);
        this.outOfWorld = new DamageSource(OUT_OF_WORLD, null, null);
        this.onFire = new DamageSource(ON_FIRE, null, null);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(PLAYER_ATTACK, player, player);
    }

    /** generic */
    public DamageSource m_269264_() {
        return generic;
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob, mob);
    }

    /** fellOutOfWorld: bypasses invulnerability. */
    public DamageSource m_269341_() {
        return outOfWorld;
    }

    /** thrown: the projectile strikes, its owner is to blame. */
    public DamageSource m_269390_(Entity projectile, @Nullable Entity owner) {
        return new DamageSource(THROWN, projectile, owner);
    }

    /** onFire: tagged is_fire. */
    public DamageSource m_269549_() {
        return onFire;
    }

    /** Fall damage, used by the stand-in's landing check. */
    public DamageSource fall() {
        return fall;
    }
}

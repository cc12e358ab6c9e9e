// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (not the game's code): the particle kinds the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123754_ = simple("item_snowball");
    public static final SimpleParticleType f_123789_ = simple("reverse_portal");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(new ResourceLocation("minecraft", "block"));
    public static final SimpleParticleType f_123804_ = simple("falling_water");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final SimpleParticleType f_175821_ = simple("snowflake");

    private static SimpleParticleType simple(String name) {
        return new SimpleParticleType(new ResourceLocation("minecraft", name));
    }
}

// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (not the game's code): the particle kinds the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** ITEM_SNOWBALL */
    public static final SimpleParticleType f_123754_ = new SimpleParticleType();
    /** REVERSE_PORTAL */
    public static final SimpleParticleType f_123789_ = new SimpleParticleType();
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
    /** FALLING_WATER */
    public static final SimpleParticleType f_123804_ = new SimpleParticleType();
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();
    /** SNOWFLAKE */
    public static final SimpleParticleType f_175821_ = new SimpleParticleType();
}

// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (not the game's code): a particle with no options, its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}

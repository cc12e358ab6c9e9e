// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (not the game's code): a kind of particle (the stand-in shows none).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}

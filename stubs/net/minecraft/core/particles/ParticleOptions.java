// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (not the game's code): what a particle spawn carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

// Stand-in for Minecraft's ClientLevel and particle engine.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public static final Map<SimpleParticleType, ParticleProvider<SimpleParticleType>> PROVIDERS = new HashMap<>();
	public final List<Particle> particles = new ArrayList<>();

	/**
	 * Keeps every particle; Minecraft skips ones far from the camera.
	 */
	public void addParticle(SimpleParticleType type, double x, double y, double z, double xd, double yd, double zd) {
		ParticleProvider<SimpleParticleType> provider = PROVIDERS.get(type);
		Particle particle = provider == null ? null : provider.createParticle(type, this, x, y, z, xd, yd, zd, random);
		if (particle != null) {
			particles.add(particle);
		}
	}

	public void tick() {
		particles.forEach(Particle::tick);
		particles.removeIf(particle -> !particle.isAlive());
	}
}

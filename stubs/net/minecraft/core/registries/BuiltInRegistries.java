// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.effect.MobEffect;

public final class BuiltInRegistries {
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(null);
	public static final Registry<SimpleParticleType> PARTICLE_TYPE = new Registry<>(null);
}

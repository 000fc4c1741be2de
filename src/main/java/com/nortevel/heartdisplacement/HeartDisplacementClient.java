/*
 * Client-side setup that binds the mod's BLOOD and STUN particle types to the providers that build
 * their client particles, so particles sent by the server can be shown.
 */
package com.nortevel.heartdisplacement;

import com.nortevel.heartdisplacement.particle.BloodParticle;
import com.nortevel.heartdisplacement.particle.ModParticles;
import com.nortevel.heartdisplacement.particle.StunParticle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;

public class HeartDisplacementClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Register particle providers using Fabric API
		ParticleProviderRegistry.getInstance().register(ModParticles.BLOOD, BloodParticle.Provider::new);
		ParticleProviderRegistry.getInstance().register(ModParticles.STUN, StunParticle.Provider::new);
	}
}

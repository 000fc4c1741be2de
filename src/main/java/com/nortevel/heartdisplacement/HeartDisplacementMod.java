/*
 * Common entry point: touching the effect, enchantment and particle classes in that order makes
 * each run its static registration, then one line is logged. MOD_ID is the namespace every mod
 * identifier uses.
 */
package com.nortevel.heartdisplacement;

import com.nortevel.heartdisplacement.effect.ModEffects;
import com.nortevel.heartdisplacement.enchantment.ModEnchantments;
import com.nortevel.heartdisplacement.particle.ModParticles;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeartDisplacementMod implements ModInitializer {
	public static final String MOD_ID = "heart-displacement";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Register effects
		ModEffects.initialize();
		// Register enchantments
		ModEnchantments.initialize();
		// Register particles
		ModParticles.initialize();

		LOGGER.info("Heart Displacement mod initialized!");
	}
}

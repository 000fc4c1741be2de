/*
 * Registers two simple particle types under the mod's namespace in the built-in particle registry,
 * as static constants filled in when the class first loads.
 */
package com.nortevel.heartdisplacement.particle;

import com.nortevel.heartdisplacement.HeartDisplacementMod;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ModParticles {

    /**
     * Registry.register returns the value it registered, so this constant is the same instance the
     * registry holds under "blood".
     */
    public static final SimpleParticleType BLOOD = Registry.register(
        BuiltInRegistries.PARTICLE_TYPE,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "blood"),
        FabricParticleTypes.simple()
    );

    /**
     * Registered right after BLOOD, in field order.
     */
    public static final SimpleParticleType STUN = Registry.register(
        BuiltInRegistries.PARTICLE_TYPE,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "stun"),
        FabricParticleTypes.simple()
    );

    public static void initialize() {
        // Force class loading & registration.
    }
}

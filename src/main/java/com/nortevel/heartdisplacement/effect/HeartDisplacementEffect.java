/*
 * Defines the harmful effect the spear code applies. On every tenth tick of remaining duration it
 * deals 1 magic damage and sends five blood particles from the middle of the entity's hitbox. The
 * amplifier is never read, so the damage stays 1 at any level, and returning true keeps the effect
 * running.
 */
package com.nortevel.heartdisplacement.effect;

import com.nortevel.heartdisplacement.particle.ModParticles;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class HeartDisplacementEffect extends MobEffect {
    private static final int PARTICLE_COLOR = 0x800020; // Dark red/maroon

    public HeartDisplacementEffect() {
        super(MobEffectCategory.HARMFUL, PARTICLE_COLOR);
    }

    /**
     * Duration here is the remaining time, so the check passes at 200, 190, 180 and so on, which
     * is about twice a second.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // Damage every 10 ticks (0.5 seconds)
        return (duration % 10) == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Apply 1 point of magic damage
        entity.hurtServer(level, level.damageSources().magic(), 1.0F);

        // Spawn custom blood particles from chest area
        double x = entity.getX();
        double y = entity.getY() + (entity.getBbHeight() * 0.5);
        double z = entity.getZ();

        // Spawn 5 blood particles with random offsets
        for (int i = 0; i < 5; i++) {
            // Each particle gets its own random offset: x and z in -0.25..0.25, y in 0..0.3.
            double dx = (entity.getRandom().nextDouble() - 0.5) * 0.5;
            double dy = entity.getRandom().nextDouble() * 0.3;
            double dz = (entity.getRandom().nextDouble() - 0.5) * 0.5;

            level.sendParticles(
                ModParticles.BLOOD,
                x, y, z,
                1,  // count
                dx, dy, dz, // offset
                0.05 // speed
            );
        }

        return true;
    }
}

/*
 * Client particle for a hovering yellow spark. Its nested Provider is called by the particle
 * engine for each spawned particle and builds one with a random sprite from the set. The
 * constructor turns gravity off and sets stronger damping and a 30-tick lifetime.
 */
package com.nortevel.heartdisplacement.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

/**
 * A yellow spark that hangs without gravity and drifts slowly in the ring above a stunned head.
 */
public class StunParticle extends SingleQuadParticle {
    protected StunParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd, sprite);
        this.setColor(1.0F, 0.9F, 0.2F);
        this.gravity = 0.0F;
        // Velocity is multiplied by 0.9 on each tick, so an initial speed falls to about 35% after
        // 10 ticks (0.9^10 ≈ 0.349).
        this.friction = 0.9F;
        this.lifetime = 30;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new StunParticle(level, x, y, z, xd, yd, zd, sprites.get(random));
        }
    }
}

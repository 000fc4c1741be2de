/*
 * Client particle for a dark red drop that falls. The nested Provider is the factory the particle
 * engine calls once for each spawned particle, and it builds a BloodParticle with a sprite picked
 * at random from its sprite set. The constructor then replaces the base particle's defaults for
 * tint, gravity and lifetime.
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
 * A dark red drop that falls under full gravity.
 */
public class BloodParticle extends SingleQuadParticle {
    protected BloodParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) {
        super(level, x, y, z, xd, yd, zd, sprite);
        this.setColor(0.5F, 0.0F, 0.125F); // Same maroon as the effect
        // Minecraft's particle tick lowers vertical speed by 0.04 times gravity on each tick, so
        // 1.0 gives the full pull.
        this.gravity = 1.0F;
        this.lifetime = 20;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new BloodParticle(level, x, y, z, xd, yd, zd, sprites.get(random));
        }
    }
}

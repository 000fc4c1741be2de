// Stand-in for Fabric API's ParticleProviderRegistry: sprites from assets/<namespace>/particles/.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleProviderRegistry {
	private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

	public interface PendingParticleFactory<T> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	public static ParticleProviderRegistry getInstance() {
		return INSTANCE;
	}

	public void register(SimpleParticleType type, PendingParticleFactory<SimpleParticleType> factory) {
		Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
		List<TextureAtlasSprite> sprites = new ArrayList<>();
		// This stub reads and checks the texture files when register is called and throws there.
		// The game reads a particle's texture list only when it loads resources.
		for (JsonElement texture : RegistryAccess.readJson("assets/" + id.namespace() + "/particles/" + id.path() + ".json").getAsJsonArray("textures")) {
			Identifier name = Identifier.parse(texture.getAsString());
			if (ClassLoader.getSystemResource("assets/" + name.namespace() + "/textures/particle/" + name.path() + ".png") == null) {
				throw new IllegalStateException("Missing particle texture " + name);
			}
			sprites.add(new TextureAtlasSprite(name));
		}
		ClientLevel.PROVIDERS.put(type, factory.create(random -> sprites.get((int) (random.nextFloat() * sprites.size()))));
	}
}

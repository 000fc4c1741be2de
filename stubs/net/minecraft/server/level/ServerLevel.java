// Stand-in for Minecraft's ServerLevel, with its client: particles sent here are made there.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
	public final ClientLevel client = new ClientLevel();
	private final MinecraftServer server;
	private final DamageSources damageSources = new DamageSources();
	private final List<Entity> entities = new ArrayList<>();

	public ServerLevel(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public RegistryAccess registryAccess() {
		return server.registryAccess();
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	/**
	 * Checks position only; Minecraft checks each bounding box.
	 */
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.position()) && filter.test(e)).collect(Collectors.toList());
	}

	/**
	 * Returns count, where Minecraft returns how many players got it; a count of 0 makes nothing
	 * here, unlike the game's single particle.
	 */
	public int sendParticles(SimpleParticleType type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
		for (int i = 0; i < count; i++) {
			client.addParticle(type, x + random.nextGaussian() * xOffset, y + random.nextGaussian() * yOffset, z + random.nextGaussian() * zOffset,
				random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
		}
		return count;
	}

	public void tick() {
		for (Entity entity : List.copyOf(entities)) {
			entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
		client.tick();
	}
}

// Stand-in for Minecraft's LightningBolt: on its first tick, 5 lightning damage within 3 blocks.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
	private ServerPlayer cause;

	public LightningBolt(Level level) {
		super(level);
	}

	public void setCause(ServerPlayer cause) {
		this.cause = cause;
	}

	public ServerPlayer getCause() {
		return cause;
	}

	@Override
	public void tick() {
		ServerLevel server = (ServerLevel) level();
		for (LivingEntity entity : server.getEntitiesOfClass(LivingEntity.class, new AABB(position(), position()).inflate(3.0), LivingEntity::isAlive)) {
			entity.hurtServer(server, server.damageSources().lightningBolt(), 5.0F);
		}
		// Gone after one tick here, where Minecraft's bolt lives several ticks.
		discard();
	}
}

// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	public boolean hurtMarked;
	public double fallDistance;
	protected float height = 1.8F;
	protected float eyeHeight = 1.53F;
	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float xRot;
	private Entity vehicle;
	private boolean removed;

	public Entity(Level level) {
		this.level = level;
	}

	public Level level() {
		return level;
	}

	public RandomSource getRandom() {
		return level.getRandom();
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public float getBbHeight() {
		return height;
	}

	public Vec3 getEyePosition() {
		return position.add(new Vec3(0, eyeHeight, 0));
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public void resetFallDistance() {
		fallDistance = 0;
	}

	/**
	 * Only sets the field: no checks, no return value and no passenger entry on the vehicle,
	 * unlike Minecraft.
	 */
	public void startRiding(Entity vehicle) {
		this.vehicle = vehicle;
	}

	public void stopRiding() {
		vehicle = null;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public ItemStack getWeaponItem() {
		return null;
	}

	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	public boolean hurtOrSimulate(DamageSource source, float amount) {
		return level instanceof ServerLevel server && hurtServer(server, source, amount);
	}

	/**
	 * Does nothing here, unlike Minecraft's base tick.
	 */
	public void tick() {
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Only flags it; ServerLevel.tick later drops it.
	 */
	public void discard() {
		removed = true;
	}
}

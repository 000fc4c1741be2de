/*
 * Launches a server-side player, or the entity it rides, straight up. This happens when a swing
 * starts with a Pole Vault spear in the main hand while the player looks steeply down. The check
 * runs at the end of every living entity's tick and returns at once for non-players and on the
 * client.
 */
package com.nortevel.heartdisplacement.mixin;

import com.nortevel.heartdisplacement.HeartDisplacementMod;
import com.nortevel.heartdisplacement.enchantment.ModEnchantments;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class PoleVaultMixin {

	@Shadow
	public boolean swinging;

	@Shadow
	public int swingTime;

	/**
	 * This per-entity latch lets one swing start fire at most once. It resets whenever the
	 * swing-start condition is false.
	 */
	@Unique
	private boolean heartDisplacement$wasSwinging = false;

	@Inject(
			method = "tick",
			at = @At("TAIL")
	)
	private void heartDisplacement$checkPoleVault(CallbackInfo ci) {
		if (!((Object)this instanceof Player player)) {
			return;
		}

		if (player.level().isClientSide()) {
			return;
		}

		if (!(player.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		// Detect swing start: swinging becomes true AND swingTime is 0 (just started)
		boolean isSwinging = swinging && swingTime == 0;

		if (!isSwinging) {
			heartDisplacement$wasSwinging = false;
			return;
		}

		// The entity is still in the same swing-start state as on the previous tick, so that swing
		// was already handled.
		if (heartDisplacement$wasSwinging) {
			return;
		}

		heartDisplacement$wasSwinging = true;

		// Only check if holding a spear in main hand
		ItemStack stack = player.getMainHandItem();
		if (stack.isEmpty() || !stack.is(ItemTags.SPEARS)) {
			return;
		}

		// Only vault when looking steeply down (pitch >= 60 degrees)
		float pitch = player.getXRot();
		HeartDisplacementMod.LOGGER.info("[PoleVault] Swing detected! Pitch: {}", pitch);
		// Pitch grows as the view turns downward, so 60 or more means looking well below the
		// horizon.
		if (pitch < 60.0F) {
			return;
		}

		// Get pole vault enchantment level
		Optional<Holder.Reference<Enchantment>> poleVaultHolder = serverLevel.registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT)
				.get(ModEnchantments.POLE_VAULT);

		if (poleVaultHolder.isEmpty()) {
			HeartDisplacementMod.LOGGER.info("[PoleVault] Enchantment not found in registry!");
			return;
		}

		int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(poleVaultHolder.get(), stack);
		HeartDisplacementMod.LOGGER.info("[PoleVault] Enchant level: {}", enchantLevel);
		if (enchantLevel <= 0) {
			return;
		}

		// Calculate vertical jump velocity
		// Each level = additional 5 blocks of height
		double targetHeight = enchantLevel * 5.0;
		// v = sqrt(2 * g * h) with g = 0.08, scaled by 1.2
		double launchVelocity = Math.sqrt(0.16 * targetHeight) * 1.2;

		// Level 1 aims at 5 blocks, giving sqrt(0.16 × 5) × 1.2 ≈ 1.07 upward; level 2 gives
		// sqrt(1.6) × 1.2 ≈ 1.52. A ridden vehicle gets the launch instead of the player, and
		// horizontal motion is kept.
		Entity vehicle = player.isPassenger() ? player.getVehicle() : player;
		vehicle.setDeltaMovement(vehicle.getDeltaMovement().x, launchVelocity, vehicle.getDeltaMovement().z);

		// This flag makes the server send the changed velocity to clients.
		vehicle.hurtMarked = true;
		// Fall distance is cleared for the rider and any living mount, so the launch starts with
		// no fall already counted.
		player.resetFallDistance();
		if (player.isPassenger() && player.getVehicle() instanceof LivingEntity mount) {
			mount.resetFallDistance();
		}

		HeartDisplacementMod.LOGGER.info("[PoleVault] LAUNCHED! Velocity: {}", launchVelocity);
	}
}

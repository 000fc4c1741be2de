// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final Holder<DamageType> magic = new Holder.Reference<>(new DamageType("magic"), Set.of());
	private final Holder<DamageType> lightningBolt = new Holder.Reference<>(new DamageType("lightningBolt"), Set.of(DamageTypeTags.IS_LIGHTNING));
	private final Holder<DamageType> playerAttack = new Holder.Reference<>(new DamageType("player"), Set.of());

	public DamageSource magic() {
		return new DamageSource(magic, null);
	}

	public DamageSource lightningBolt() {
		return new DamageSource(lightningBolt, null);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(playerAttack, player);
	}
}

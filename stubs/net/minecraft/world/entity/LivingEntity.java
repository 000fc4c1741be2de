// Stand-in for Minecraft's LivingEntity, which both mixins weave into.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	public boolean swinging;
	public int swingTime;
	public ItemStack mainHand = ItemStack.EMPTY;
	public ItemStack offHand = ItemStack.EMPTY;
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private float health = 20.0F;
	private float lastHurt;
	private int invulnerableTime;

	protected LivingEntity(Level level) {
		super(level);
	}

	public float getHealth() {
		return health;
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0;
	}

	/** Within 10 ticks of a hit, only a stronger hit lands, and only by what it adds, as in the game. */
	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Unlike Minecraft, armor, effects and damage-type tags play no part; the amount comes
		// straight off health.
		if (!isAlive() || (invulnerableTime > 0 && amount <= lastHurt)) {
			return false;
		}
		health = Math.max(0.0F, health - (invulnerableTime > 0 ? amount - lastHurt : amount));
		lastHurt = amount;
		invulnerableTime = 10;
		return true;
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	public ItemStack getOffhandItem() {
		return offHand;
	}

	@Override
	public ItemStack getWeaponItem() {
		return getMainHandItem();
	}

	public boolean addEffect(MobEffectInstance effect) {
		// Replaces any instance of the same effect, where Minecraft merges them, keeping the
		// stronger or longer one.
		activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	public void swing() {
		swingTime = -1;
		swinging = true;
	}

	@Override
	public void tick() {
		if (invulnerableTime > 0) {
			invulnerableTime--;
		}
		for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
			if (!effect.tick(this)) {
				activeEffects.remove(effect.getEffect());
			}
		}
		// A swing lasts 6 ticks; swingTime is 0 on the tick after swing().
		if (swinging && ++swingTime >= 6) {
			swinging = false;
		}
		if (!swinging) {
			swingTime = 0;
		}
	}
}

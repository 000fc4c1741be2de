// Stand-in for Minecraft's DamageSource: the weapon item is the direct entity's.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public Holder<DamageType> typeHolder() {
		return type;
	}

	public boolean is(TagKey<DamageType> tag) {
		return type.is(tag);
	}

	public Entity getEntity() {
		return causingEntity;
	}

	public ItemStack getWeaponItem() {
		return directEntity == null ? null : directEntity.getWeaponItem();
	}
}

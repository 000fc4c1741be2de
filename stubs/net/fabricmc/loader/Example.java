// The start: launches the mod, then a spear hit from horseback and a pole vault, printing what happened.
package net.fabricmc.loader;

import com.nortevel.heartdisplacement.effect.ModEffects;
import com.nortevel.heartdisplacement.enchantment.ModEnchantments;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Example {
	public static void main(String[] args) throws ReflectiveOperationException {
		Loader.launch();
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.overworld();
		// Every roll succeeds, so that Dismounting and Impale show.
		level.random = new RandomSource() {
			@Override
			public float nextFloat() {
				return 0.0F;
			}
		};
		Mob horse = new Mob(level), target = new Mob(level), behind = new Mob(level);
		ServerPlayer player = new ServerPlayer(level);
		target.setPos(2, 0, 0);
		behind.setPos(5, 0, 0);
		List.of(horse, player, target, behind).forEach(level::addFreshEntity);
		player.startRiding(horse);
		target.startRiding(behind);
		player.mainHand = new ItemStack(new Item(ItemTags.SPEARS));
		for (var key : List.of(ModEnchantments.COMPANIONSHIP, ModEnchantments.DISMOUNTING, ModEnchantments.THUNDER_CHARGE, ModEnchantments.SKEWERING, ModEnchantments.IMPALE, ModEnchantments.POLE_VAULT)) {
			player.mainHand.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow(), 1);
		}
		target.hurtServer(level, level.damageSources().playerAttack(player), 10.0F);
		System.out.printf("Hit for 10 from horseback, all six enchantments at I: mob health %.2f, riding %s, AI off %s, bleeding %s, slowed %s; mob behind it: health %.2f%n",
			target.getHealth(), target.isPassenger(), target.isNoAi(), target.getEffect(ModEffects.HEART_DISPLACEMENT) != null, target.getEffect(MobEffects.SLOWNESS) != null, behind.getHealth());
		System.out.printf("  bolts %d, player immune %s, client particles %s%n", level.getEntitiesOfClass(LightningBolt.class, new AABB(Vec3.ZERO, behind.position()), b -> b.getCause() == player).size(),
			ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.contains(player.getUUID()), level.client.particles.stream().collect(Collectors.groupingBy(p -> p.getClass().getSimpleName(), Collectors.counting())));
		for (int tick = 0; tick < 40; tick++) {
			server.tickServer();
		}
		System.out.printf("40 ticks later: mob health %.2f, AI off %s; player health %.2f, immune %s%n",
			target.getHealth(), target.isNoAi(), player.getHealth(), ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.contains(player.getUUID()));
		player.setXRot(75.0F);
		player.swing();
		server.tickServer();
		System.out.printf("Looking down, the player swings: horse vertical speed %.3f%n", horse.getDeltaMovement().y);
	}
}

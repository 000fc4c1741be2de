/*
 * Adds spear behaviour to every living entity's hurtServer through three hooks. At entry, one hook
 * scales incoming damage for Companionship and another cancels lightning damage for entities in
 * the Thunder Charge immunity set. After a successful hit, a third hook spawns blood, applies
 * Heart Displacement and resolves Dismounting, Thunder Charge, Skewering and Impale. Each hook
 * finds the spear through findSpear. Skewering's extra hits run through these same hooks but carry
 * the static pierce source, so they add no effects of their own.
 */
package com.nortevel.heartdisplacement.mixin;

import com.nortevel.heartdisplacement.effect.ModEffects;
import com.nortevel.heartdisplacement.enchantment.ModEnchantments;
import com.nortevel.heartdisplacement.particle.ModParticles;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {

    /**
     * Holds the source built for Skewering's extra hits. It is set just before the pierce loop and
     * reset to null after it, so findSpear can recognize those hits by identity.
     */
    @Unique
    private static DamageSource heartDisplacement$pierceSource;

    /**
     * Gets the spear used for the damage: the source's weapon item if it is a spear,
     * otherwise a spear held in the attacker's main or off hand; none for a pierce hit.
     */
    @Unique
    private static ItemStack heartDisplacement$findSpear(DamageSource source) {
        // This identity check gives a Skewering hit no spear, so it gets no Companionship bonus
        // and triggers nothing. That stops one pierce from chaining into further pierces.
        if (source == heartDisplacement$pierceSource) {
            return ItemStack.EMPTY;
        }
        // First try getWeaponItem
        ItemStack weapon = source.getWeaponItem();
        if (weapon != null && !weapon.isEmpty() && weapon.is(ItemTags.SPEARS)) {
            return weapon;
        }
        
        // Otherwise check the attacking entity's hands
        Entity attacker = source.getEntity();
        // The fallback checks the attacker's hands, main hand first, so a spear in both hands
        // resolves to the main-hand one. An attacker that is missing or not living gives EMPTY.
        if (attacker instanceof LivingEntity livingAttacker) {
            // Check main hand first
            ItemStack mainHand = livingAttacker.getMainHandItem();
            if (!mainHand.isEmpty() && mainHand.is(ItemTags.SPEARS)) {
                return mainHand;
            }
            
            // Then check off hand
            ItemStack offHand = livingAttacker.getOffhandItem();
            if (!offHand.isEmpty() && offHand.is(ItemTags.SPEARS)) {
                return offHand;
            }
        }
        
        return ItemStack.EMPTY;
    }

    /**
     * Rewrites hurtServer's float damage argument at method entry, before the body uses it. Only a
     * spear hit whose attacker is riding something can change the value; every other path returns
     * amount unchanged.
     */
    @ModifyVariable(
        method = "hurtServer",
        at = @At("HEAD"),
        ordinal = 0,
        argsOnly = true
    )
    private float heartDisplacement$modifyDamage(float amount, ServerLevel level, DamageSource source, float amount2) {
        ItemStack weapon = heartDisplacement$findSpear(source);
        if (weapon.isEmpty()) {
            return amount;
        }

        // Check for Companionship enchantment when riding
        Entity attacker = source.getEntity();
        if (attacker != null && attacker.isPassenger()) {
            // The enchantment is looked up by key in the level's registry. If there is no entry,
            // the bonus is skipped instead of failing.
            Optional<Holder.Reference<Enchantment>> companionshipHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .get(ModEnchantments.COMPANIONSHIP);

            if (companionshipHolder.isPresent()) {
                int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(companionshipHolder.get(), weapon);
                if (enchantLevel > 0) {
                    // For example, level 2 gives 0.05 + 0.20 = 0.25, so an 8 damage hit becomes 8
                    // × 1.25 = 10.
                    float bonusMultiplier = 0.05F + (enchantLevel * 0.10F); // 15%, 25%, 35%
                    amount *= (1.0F + bonusMultiplier);
                }
            }
            return amount;
        }

        return amount;
    }

    @Inject(
        method = "hurtServer",
        at = @At("HEAD"),
        cancellable = true
    )
    private void heartDisplacement$blockThunderChargeSelfDamage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Cancel lightning damage for entities protected by Thunder Charge
        LivingEntity self = (LivingEntity)(Object)this;
        // Both conditions are needed: the set alone would also block other damage, and the tag
        // alone would protect everyone. Setting the return value to false cancels hurtServer, so
        // the entity takes nothing from that bolt.
        if (source.is(DamageTypeTags.IS_LIGHTNING) && ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.contains(self.getUUID())) {
            cir.setReturnValue(false);
        }
    }

    @Inject(
        method = "hurtServer",
        at = @At("RETURN")
    )
    private void heartDisplacement$afterHurt(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Only run if the attack was successful
        if (!cir.getReturnValue()) {
            return;
        }
        
        ItemStack weapon = heartDisplacement$findSpear(source);
        if (weapon.isEmpty()) {
            return;
        }

        LivingEntity self = (LivingEntity)(Object)this;
        Entity attacker = source.getEntity();

        // Spawn custom blood particles from chest area (if entity is still alive)
        if (!self.isAlive()) {
            return;
        }
        
        double hx = self.getX();
        // Particles start at the middle of the hitbox height, for example 0.9 above the feet of a
        // 1.8 tall entity. Each particle gets x and z offsets in -0.4..0.4 and y in 0..0.5.
        double hy = self.getY() + (self.getBbHeight() * 0.5);
        double hz = self.getZ();

        for (int i = 0; i < 12; i++) {
            double dx = (level.getRandom().nextDouble() - 0.5) * 0.8;
            double dy = level.getRandom().nextDouble() * 0.5;
            double dz = (level.getRandom().nextDouble() - 0.5) * 0.8;

            level.sendParticles(
                ModParticles.BLOOD,
                hx, hy, hz,
                1,  // count
                dx, dy, dz, // offset
                0.1 // speed
            );
        }

        // Apply Heart Displacement effect (10 seconds) with particle visibility
        self.addEffect(new MobEffectInstance(
            ModEffects.HEART_DISPLACEMENT,
            200, // 10 seconds = 200 ticks
            0,   // amplifier
            false, // not ambient
            true,  // show particles
            true   // show icon
        ));

        // Check for Dismounting enchantment
        if (self.isPassenger()) {
            Optional<Holder.Reference<Enchantment>> dismountingHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .get(ModEnchantments.DISMOUNTING);

            if (dismountingHolder.isPresent()) {
                int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(dismountingHolder.get(), weapon);
                if (enchantLevel > 0) {
                    // Level 2 gives 0.10 + 0.30 = 0.40, and nextFloat returns values in [0, 1), so
                    // 40% of hits unseat the target.
                    float chance = 0.10F + (enchantLevel * 0.15F); // 25%, 40%, 55%
                    if (level.getRandom().nextFloat() < chance) {
                        self.stopRiding();
                    }
                }
            }
        }

        // Check for Thunder Charge enchantment
        Optional<Holder.Reference<Enchantment>> thunderHolder =
            level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.THUNDER_CHARGE);

        if (thunderHolder.isPresent()) {
            int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(thunderHolder.get(), weapon);
            if (enchantLevel > 0) {
                // Add attacker (and their mount) to lightning immunity set
                if (attacker != null) {
                    // The attacker and its current vehicle go into the shared set before any bolt
                    // spawns, so the cancelling entry hook already protects them when the bolts
                    // strike.
                    ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.add(attacker.getUUID());
                    if (attacker.getVehicle() != null) {
                        ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.add(attacker.getVehicle().getUUID());
                    }
                }

                // One bolt per enchantment level spawns at the target's position, and a player
                // attacker is set as each bolt's cause.
                for (int i = 0; i < enchantLevel; i++) {
                    LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
                    if (lightning != null) {
                        lightning.setPos(self.getX(), self.getY(), self.getZ());
                        if (attacker instanceof ServerPlayer serverPlayer) {
                            lightning.setCause(serverPlayer);
                        }
                        level.addFreshEntity(lightning);
                    }
                }

                // Remove attacker from immunity set after lightning strikes (with small delay)
                if (attacker != null) {
                    // The vehicle is captured now, so the UUID removed later is the mount
                    // protected above, even if the attacker dismounts in between. The removal runs
                    // inside two nested server execute calls, queued after the bolts were added to
                    // the level.
                    Entity mount = attacker.getVehicle();
                    // Schedule cleanup through two nested server tasks
                    level.getServer().execute(() -> {
                        level.getServer().execute(() -> {
                            ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.remove(attacker.getUUID());
                            if (mount != null) {
                                ModEnchantments.LIGHTNING_IMMUNE_ENTITIES.remove(mount.getUUID());
                            }
                        });
                    });
                }
            }
        }

        // Check for Skewering enchantment
        if (attacker instanceof LivingEntity livingAttacker) {
            Optional<Holder.Reference<Enchantment>> skeweringHolder =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .get(ModEnchantments.SKEWERING);

            if (skeweringHolder.isPresent()) {
                int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(skeweringHolder.get(), weapon);
                if (enchantLevel > 0) {
                    // For example, level 2 allows 1 + 4 = 5 extra targets at 0.4 + 0.2 = 0.6 of
                    // the damage, so a 10 damage hit deals 6 to each.
                    int maxPierceTargets = 1 + (enchantLevel * 2); // 3, 5, 7 targets
                    float pierceDamageMultiplier = 0.4F + (enchantLevel * 0.10F); // 50%, 60%, 70%

                    Vec3 attackerPos = livingAttacker.getEyePosition();
                    // The direction runs from the attacker's eye to the target's feet and is
                    // normalized, so the dot products below are cosines.
                    Vec3 direction = self.position().subtract(attackerPos).normalize();

                    // Find entities along the line from attacker through target
                    Vec3 searchStart = self.position();
                    Vec3 searchEnd = searchStart.add(direction.scale(10.0)); // 10 block line

                    // The box spans the target and a point 10 blocks further along the direction,
                    // grown 1.5 blocks each way. It is only a coarse filter; the dot test below
                    // does the aiming. The filter then drops the primary target, the attacker,
                    // dead entities and the attacker's own mount.
                    AABB searchBox = new AABB(searchStart, searchEnd).inflate(1.5);
                    List<LivingEntity> nearbyEntities = level.getEntitiesOfClass(
                        LivingEntity.class,
                        searchBox,
                        e -> e != self && e != livingAttacker && e.isAlive() && (!livingAttacker.isPassenger() || e != livingAttacker.getVehicle())
                    );

                    // Sort by distance from primary target
                    nearbyEntities.sort(Comparator.comparingDouble(e -> e.position().distanceToSqr(self.position())));

                    // Candidates were sorted by squared distance to the primary target, so the cap
                    // keeps the nearest ones.
                    int pierced = 0;
                    // The chained assignment publishes the new source in the static field, so
                    // findSpear recognizes the nested hurt calls. The source keeps the original
                    // damage type and names the attacker as its entity.
                    DamageSource pierceSource = heartDisplacement$pierceSource = new DamageSource(source.typeHolder(), livingAttacker);

                    for (LivingEntity target : nearbyEntities) {
                        if (pierced >= maxPierceTargets) break;

                        // Check if target is roughly in the line of fire
                        Vec3 toTarget = target.position().subtract(searchStart);
                        double dot = toTarget.normalize().dot(direction);
                        // A dot of at least 0.5 keeps targets within 60 degrees of the attack
                        // direction, measured from the primary target. Entities behind it are
                        // skipped without using up the cap.
                        if (dot >= 0.5) { // Roughly in front
                            target.hurtOrSimulate(
                                pierceSource, amount * pierceDamageMultiplier
                            );
                            pierced++;
                        }
                    }
                    // The field is cleared so that later hits from this attacker are not taken for
                    // pierce hits.
                    heartDisplacement$pierceSource = null;
                }
            }
        }

        // Check for Impale enchantment
        Optional<Holder.Reference<Enchantment>> impaleHolder =
            level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .get(ModEnchantments.IMPALE);

        if (impaleHolder.isPresent()) {
            int enchantLevel = EnchantmentHelper.getItemEnchantmentLevel(impaleHolder.get(), weapon);
            if (enchantLevel > 0) {
                // For example, level 3 gives 0.05 + 0.45 = 0.50, so half of all hits.
                float chance = 0.05F + (enchantLevel * 0.15F); // 20%, 35%, 50%
                if (level.getRandom().nextFloat() < chance) {
                    // Level 1 gives (1 + 0.5) × 20 = 30 ticks and level 3 gives 2.5 × 20 = 50. The
                    // same value sets both effects and the mob AI countdown.
                    int durationTicks = (int)((1.0F + (enchantLevel * 0.5F)) * 20.0F); // 1.5, 2, 2.5 seconds

                    // Apply Slowness 255
                    self.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS,
                        durationTicks,
                        255,
                        false,
                        true,
                        true
                    ));

                    // Apply Jump Boost 128
                    self.addEffect(new MobEffectInstance(
                        MobEffects.JUMP_BOOST,
                        durationTicks,
                        128,
                        false,
                        true,
                        true
                    ));

                    // Spawn a ring of stun particles above the head
                    double px = self.getX();
                    double py = self.getY() + self.getBbHeight() + 0.3;
                    double pz = self.getZ();
                    
                    for (int i = 0; i < 8; i++) {
                        // Eight steps of PI/4 spread the particles evenly round a circle of radius
                        // 0.5, placed 0.3 above the top of the hitbox.
                        double angle = (Math.PI / 4) * i;
                        double ox = Math.cos(angle) * 0.5;
                        double oz = Math.sin(angle) * 0.5;
                        
                        level.sendParticles(
                            ModParticles.STUN,
                            px + ox, py, pz + oz,
                            1,
                            0, 0.05, 0,
                            0.01
                        );
                    }

                    // For mobs, disable AI while stunned
                    if (self instanceof Mob mob) {
                        // Only Mob instances have AI to switch off; any other living entity gets
                        // just the two effects.
                        mob.setNoAi(true);
                        
                        // Re-enable AI after duration - use server task scheduler
                        level.getServer().execute(() -> {
                            // The counter and the ticker live in one-element arrays because the
                            // lambda cannot reassign captured locals. This also lets the ticker
                            // queue itself again through ticker[0].
                            int[] remaining = { durationTicks };
                            Runnable[] ticker = new Runnable[1];
                            ticker[0] = () -> {
                                remaining[0]--;
                                // Each run lowers the counter by one and reschedules itself
                                // through execute. Once durationTicks runs have happened, the
                                // mob's AI is switched back on.
                                if (remaining[0] <= 0) {
                                    mob.setNoAi(false);
                                } else {
                                    level.getServer().execute(ticker[0]);
                                }
                            };
                            level.getServer().execute(ticker[0]);
                        });
                    }
                }
            }
        }
    }
}

/*
 * JUnit tests that run the mod against a small server, level, player and two mobs, which the
 * instance fields build anew for each test method. Each test sets held items, enchantments, riding
 * or the level's random, hurts a mob through the helpers, and advances the world with tickServer.
 * It then checks health, effects, passengers, lightning bolts or the particles collected on the
 * client. The static start method runs the mod's entrypoints before any instance exists, so
 * registrations are in place when a test uses them.
 */
package com.nortevel.heartdisplacement;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevel.heartdisplacement.effect.ModEffects;
import com.nortevel.heartdisplacement.enchantment.ModEnchantments;
import com.nortevel.heartdisplacement.particle.BloodParticle;
import com.nortevel.heartdisplacement.particle.ModParticles;
import com.nortevel.heartdisplacement.particle.StunParticle;

import java.util.List;

import net.fabricmc.loader.Loader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HeartDisplacementTest {
    final MinecraftServer server = new MinecraftServer();
    /**
     * Field order matters: level must be set before horse and target, because their initializers
     * call mob(), which reads level.
     */
    final ServerLevel level = server.overworld();
    final ServerPlayer player = new ServerPlayer(level);
    final Mob horse = mob(0, 0);
    final Mob target = mob(2, 0);

    {
        level.addFreshEntity(player);
    }

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        Loader.launch();
    }

    Mob mob(double x, double z) {
        Mob mob = new Mob(level);
        mob.setPos(x, 0, z);
        level.addFreshEntity(mob);
        return mob;
    }

    ItemStack spear(ResourceKey<Enchantment> enchantment, int enchantLevel) {
        // The SPEARS tag is what marks the item as a spear: the bleeding test shows that an
        // untagged Item applies no effect.
        ItemStack spear = new ItemStack(new Item(ItemTags.SPEARS));
        // orElseThrow fails fast when the enchantment has no data file, because the registry only
        // fills keys whose JSON exists.
        spear.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(enchantment).orElseThrow(), enchantLevel);
        return spear;
    }

    boolean hit(Mob mob, float amount) {
        return mob.hurtServer(level, level.damageSources().playerAttack(player), amount);
    }

    void rollsAlways(float roll) {
        // From here on, every nextFloat returns roll. Per the tests, 0.24 succeeds for Dismounting
        // I, and for Impale I 0.0 succeeds while 0.2 fails.
        level.random = new RandomSource() {
            @Override
            public float nextFloat() {
                return roll;
            }
        };
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    long particles(Class<?> type) {
        return level.client.particles.stream().filter(type::isInstance).count();
    }

    @Test
    void startRegistersTheEffectAndParticleTypes() {
        assertSame(ModEffects.HEART_DISPLACEMENT.value(), BuiltInRegistries.MOB_EFFECT.getValue(Identifier.parse("heart-displacement:heart_displacement")));
        assertSame(ModParticles.BLOOD, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.parse("heart-displacement:blood")));
        assertSame(ModParticles.STUN, BuiltInRegistries.PARTICLE_TYPE.getValue(Identifier.parse("heart-displacement:stun")));
    }

    @Test
    void clientMakesSentParticlesUntilTheirLifetimeEnds() {
        level.sendParticles(ModParticles.BLOOD, 0, 1, 0, 1, 0, 0, 0, 0);
        level.sendParticles(ModParticles.STUN, 0, 1, 0, 1, 0, 0, 0, 0);
        assertEquals(List.of(1L, 1L), List.of(particles(BloodParticle.class), particles(StunParticle.class)));
        // 40 server ticks outlast both lifetimes of 20 and 30 ticks, because a particle is removed
        // on the tick after its age reaches its lifetime.
        tick(40);
        assertTrue(level.client.particles.isEmpty());
    }

    @Test
    void effectHurtsAndBleedsEveryTenTicks() {
        target.addEffect(new MobEffectInstance(ModEffects.HEART_DISPLACEMENT, 20, 0, false, true, true));
        tick(11);
        // Starting from 20 health, 11 ticks of the effect must cost 2 health and produce ten blood
        // particles.
        assertEquals(18.0F, target.getHealth());
        assertEquals(10, particles(BloodParticle.class));
        tick(9);
        assertNull(target.getEffect(ModEffects.HEART_DISPLACEMENT));
    }

    @Test
    void spearHitBleedsASurvivorWhereverTheSpearIsHeld() {
        ItemStack spear = new ItemStack(new Item(ItemTags.SPEARS));
        player.mainHand = spear;
        hit(target, 5);
        assertEquals(200, target.getEffect(ModEffects.HEART_DISPLACEMENT).getDuration());
        assertEquals(12, particles(BloodParticle.class));
        Mob shot = new Mob(level), offHanded = new Mob(level), unarmed = new Mob(level), killed = new Mob(level);
        // A projectile has no weapon item: the shooter's main hand counts.
        shot.hurtServer(level, new DamageSource(level.damageSources().playerAttack(player).typeHolder(), new Entity(level), player), 5);
        player.offHand = spear;
        // The main hand holds an untagged item, so only the off-hand spear can make offHanded
        // bleed.
        player.mainHand = new ItemStack(new Item());
        hit(offHanded, 5);
        player.offHand = ItemStack.EMPTY;
        hit(unarmed, 5);
        player.mainHand = spear;
        // 25 damage kills a 20-health mob, and a killed mob must get no effect.
        hit(killed, 25);
        assertEquals(List.of(true, true, false, false), List.of(shot, offHanded, unarmed, killed).stream().map(m -> m.getEffect(ModEffects.HEART_DISPLACEMENT) != null).toList());
    }

    @Test
    void companionshipRaisesDamageOnlyWhileRiding() {
        player.mainHand = spear(ModEnchantments.COMPANIONSHIP, 1);
        Mob second = new Mob(level);
        hit(target, 10);
        player.startRiding(horse);
        hit(second, 10);
        assertEquals(List.of(10.0F, 8.5F), List.of(target.getHealth(), second.getHealth()));
    }

    @Test
    void dismountingUnseatsTheTargetOnASuccessfulRoll() {
        player.mainHand = spear(ModEnchantments.DISMOUNTING, 1);
        target.startRiding(horse);
        rollsAlways(0.24F);
        hit(target, 1);
        assertFalse(target.isPassenger());
    }

    @Test
    void thunderChargeStrikesTheTargetAndSparesTheRiderUntilCleanup() {
        player.mainHand = spear(ModEnchantments.THUNDER_CHARGE, 2);
        player.startRiding(horse);
        hit(target, 10);
        // Thunder Charge II must call two bolts at the target, each with the player as cause. The
        // zero-size box at the target's position finds them.
        assertEquals(2, level.getEntitiesOfClass(LightningBolt.class, new AABB(target.position(), target.position()), bolt -> bolt.getCause() == player).size());
        tick(1);
        assertEquals(List.of(20.0F, 20.0F), List.of(player.getHealth(), horse.getHealth()));
        tick(1);
        assertTrue(player.hurtServer(level, level.damageSources().lightningBolt(), 5) && horse.hurtServer(level, level.damageSources().lightningBolt(), 5));
    }

    @Test
    void skeweringHurtsTheNearestInTheConeButNeverTheMount() {
        player.mainHand = spear(ModEnchantments.SKEWERING, 1);
        player.startRiding(horse);
        horse.setPos(3, 0, 0);
        List<Mob> others = List.of(mob(4, 0.3), mob(4, -0.6), mob(4, 0.9), mob(4, -1.2), mob(2.5, 1.4), horse);
        hit(target, 10);
        // The mobs at x 4 with z 0.3, -0.6 and 0.9 each lose 5, half of the 10-damage hit. The
        // mobs at z -1.2 and at (2.5, 1.4) are untouched, and so is the horse, even though it sits
        // on the line at (3, 0, 0).
        assertEquals(List.of(15.0F, 15.0F, 15.0F, 20.0F, 20.0F, 20.0F), others.stream().map(Mob::getHealth).toList());
        assertNull(others.get(0).getEffect(ModEffects.HEART_DISPLACEMENT));
    }

    @Test
    void impaleStunsAMobUntilTheServerCountdownEnds() {
        player.mainHand = spear(ModEnchantments.IMPALE, 1);
        Mob missed = new Mob(level);
        rollsAlways(0.2F);
        hit(missed, 1);
        rollsAlways(0.0F);
        hit(target, 1);
        assertNull(missed.getEffect(MobEffects.SLOWNESS));
        // The stun is slowness at amplifier 255 plus jump boost at amplifier 128 lasting 30 ticks,
        // together with eight stun particles.
        assertEquals(List.of(255, 128, 30), List.of(target.getEffect(MobEffects.SLOWNESS).getAmplifier(), target.getEffect(MobEffects.JUMP_BOOST).getAmplifier(),
            target.getEffect(MobEffects.JUMP_BOOST).getDuration()));
        assertEquals(8, particles(StunParticle.class));
        tick(30);
        // AI stays off through 30 ticks and comes back only on the 31st, when the server's
        // countdown runs out.
        assertTrue(target.isNoAi());
        tick(1);
        assertFalse(target.isNoAi());
    }

    @Test
    void poleVaultLaunchesOnceOnASteepSwingWithAnEnchantedMainHandSpear() {
        player.fallDistance = 4;
        // Nothing launches at 59.9 degrees of downward pitch, with the wrong enchantment, or with
        // the spear held only in the off hand.
        assertEquals(0.0, vault(spear(ModEnchantments.POLE_VAULT, 1), ItemStack.EMPTY, 59.9F));
        assertEquals(0.0, vault(spear(ModEnchantments.IMPALE, 1), ItemStack.EMPTY, 90));
        assertEquals(0.0, vault(ItemStack.EMPTY, spear(ModEnchantments.POLE_VAULT, 1), 90));
        assertEquals(Math.sqrt(0.8) * 1.2, vault(spear(ModEnchantments.POLE_VAULT, 1), ItemStack.EMPTY, 60), 1e-9);
        // The fall distance was reset by the launch. A vertical speed still at 0 after vault()
        // zeroed it shows that the later ticks of the swing did not launch again.
        assertEquals(List.of(0.0, 0.0), List.of(player.fallDistance, player.getDeltaMovement().y));
        player.startRiding(horse);
        assertEquals(Math.sqrt(2.4) * 1.2, vault(spear(ModEnchantments.POLE_VAULT, 3), ItemStack.EMPTY, 60), 1e-9);
    }

    double vault(ItemStack mainHand, ItemStack offHand, float pitch) {
        player.mainHand = mainHand;
        player.offHand = offHand;
        player.setXRot(pitch);
        player.swing();
        tick(1);
        Entity launched = player.isPassenger() ? horse : player;
        double speed = launched.getDeltaMovement().y;
        launched.setDeltaMovement(0, 0, 0);
        tick(6); // the rest of the swing launches nothing
        return speed;
    }
}

/*
 * Names the mod's six spear enchantments as registry keys and holds the set of entity UUIDs
 * shielded from lightning. The keys create no entries themselves: each use looks its key up in the
 * level's enchantment registry and skips the feature when no entry exists. The immunity set is
 * shared between the Thunder Charge code, which fills and empties it, and the hurt hook that
 * cancels lightning damage, and it is backed by a concurrent map.
 */
package com.nortevel.heartdisplacement.enchantment;

import com.nortevel.heartdisplacement.HeartDisplacementMod;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {
    // Registry keys for enchantments
    public static final ResourceKey<Enchantment> DISMOUNTING = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "dismounting")
    );

    public static final ResourceKey<Enchantment> COMPANIONSHIP = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "companionship")
    );

    public static final ResourceKey<Enchantment> THUNDER_CHARGE = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "thunder_charge")
    );

    public static final ResourceKey<Enchantment> POLE_VAULT = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "pole_vault")
    );

    public static final ResourceKey<Enchantment> SKEWERING = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "skewering")
    );

    public static final ResourceKey<Enchantment> IMPALE = ResourceKey.create(
        Registries.ENCHANTMENT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "impale")
    );

    // Track entities (attackers and their mounts) that are immune to lightning (for Thunder Charge)
    public static final Set<UUID> LIGHTNING_IMMUNE_ENTITIES = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Calling this only triggers class initialization, so the keys and the set exist before any
     * hit needs them.
     */
    public static void initialize() {
        // Forces class loading so the keys are created
    }
}

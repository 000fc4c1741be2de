/*
 * Registers the Heart Displacement effect in the built-in effect registry when the class
 * initializes and keeps the returned holder, which effect instances are built from; initialize
 * only forces that class load.
 */
package com.nortevel.heartdisplacement.effect;

import com.nortevel.heartdisplacement.HeartDisplacementMod;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    public static final Holder<MobEffect> HEART_DISPLACEMENT = Registry.registerForHolder(
        BuiltInRegistries.MOB_EFFECT,
        Identifier.fromNamespaceAndPath(HeartDisplacementMod.MOD_ID, "heart_displacement"),
        new HeartDisplacementEffect()
    );

    public static void initialize() {
        // Static initialization ensures registration
    }
}

// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public abstract class Level {
	public RandomSource random = new RandomSource();

	public boolean isClientSide() {
		// Fixed false here; Minecraft reports the side.
		return false;
	}

	public RandomSource getRandom() {
		return random;
	}
}

// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> SPEARS = new TagKey<>(Identifier.withDefaultNamespace("spears"));
}

// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
	final Set<TagKey<Item>> tags;

	@SafeVarargs
	public Item(TagKey<Item>... tags) {
		this.tags = Set.of(tags);
	}
}

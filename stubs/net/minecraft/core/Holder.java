// Stand-in for Minecraft's Holder.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
	T value();

	boolean is(TagKey<T> tag);

	record Reference<T>(T value, Set<TagKey<T>> tags) implements Holder<T> {
		@Override
		public boolean is(TagKey<T> tag) {
			return tags.contains(tag);
		}
	}
}

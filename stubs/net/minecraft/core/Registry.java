// Stand-in for Minecraft's Registry. A data-driven one (given a loader) fills a key from its data
// file on first lookup and stays empty for a key with no file, as in the game.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, Holder.Reference<T>> holders = new LinkedHashMap<>();
	private final Function<Identifier, T> loader;

	public Registry(Function<Identifier, T> loader) {
		this.loader = loader;
	}

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		registerForHolder(registry, id, value);
		return value;
	}

	public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(value, Set.of());
		// A second value under one id replaces the first here; Minecraft throws on a duplicate id.
		registry.holders.put(id, holder);
		return holder;
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
		return Optional.ofNullable(holders.computeIfAbsent(key.identifier(), id -> {
			T value = loader == null ? null : loader.apply(id);
			return value == null ? null : new Holder.Reference<>(value, Set.of());
		}));
	}

	public T getValue(Identifier id) {
		Holder.Reference<T> holder = holders.get(id);
		return holder == null ? null : holder.value();
	}

	public Identifier getKey(T value) {
		return holders.entrySet().stream().filter(e -> e.getValue().value() == value).map(Map.Entry::getKey).findFirst().orElse(null);
	}
}

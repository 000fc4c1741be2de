// Stand-in for Minecraft's RegistryAccess: enchantments from data/<namespace>/enchantment/.
package net.minecraft.core;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess {
	/**
	 * Here any enchantment file that exists yields a blank Enchantment and its contents are
	 * ignored, whereas the game parses the file's definition.
	 */
	private final Registry<Enchantment> enchantments = new Registry<>(
		id -> readJson("data/" + id.namespace() + "/enchantment/" + id.path() + ".json") == null ? null : new Enchantment());

	@SuppressWarnings("unchecked")
	public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		if (!key.equals(Registries.ENCHANTMENT)) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) enchantments;
	}

	/** Reads a JSON resource from the classpath, or null where there is none. */
	public static JsonObject readJson(String path) {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
			return in == null ? null : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

// Stand-in for Minecraft's server: one level, and tasks that run on the next tick.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final RegistryAccess registryAccess = new RegistryAccess();
	private final ServerLevel overworld = new ServerLevel(this);

	/** Queues a task for the next tick; one queued while tasks run waits a tick more. */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	public void tickServer() {
		for (int queued = tasks.size(); queued > 0; queued--) {
			tasks.poll().run();
		}
		overworld.tick();
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public ServerLevel overworld() {
		return overworld;
	}
}

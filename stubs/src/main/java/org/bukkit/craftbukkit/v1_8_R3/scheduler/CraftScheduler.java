// Stand-in of CraftBukkit's scheduler (org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run in {@link #mainThreadHeartbeat()} (one tick) once their delay is over; async ones at once on their own thread. */
public class CraftScheduler implements BukkitScheduler {
	private final List<Task> pending = new ArrayList<>();
	private long currentTick;

	private static class Task implements BukkitTask, Runnable {
		final Runnable task;
		final long nextRun;
		volatile boolean cancelled;

		Task(Runnable task, long nextRun) {
			this.task = task;
			this.nextRun = nextRun;
		}

		public void cancel() { cancelled = true; }

		public void run() {
			try {
				if (!cancelled) task.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskLater(plugin, task, 0); }

	public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		Task t = new Task(task, currentTick + Math.max(1, delay));
		pending.add(t);
		return t;
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		Task t = new Task(task, 0);
		Thread thread = new Thread(t, "Craft Scheduler Thread");
		thread.setDaemon(true);
		thread.start();
		return t;
	}

	public void mainThreadHeartbeat() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			currentTick++;
			for (Task t : pending) if (t.nextRun <= currentTick) due.add(t);
			pending.removeAll(due);
		}
		for (Task t : due) t.run();
	}
}

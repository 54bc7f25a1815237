// Stand-in of the Bukkit API (org.bukkit.scheduler.BukkitRunnable), written for the plug-in's tests and tries.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	/**
	 * Neither method checks for an earlier scheduling; Bukkit throws then.
	 */
	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin) {
		return task = Bukkit.getScheduler().runTaskAsynchronously(plugin, this);
	}

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public synchronized void cancel() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}
}

// Stand-in of the Bukkit API (org.bukkit.scheduler.BukkitTask), written for the plug-in's tests and tries.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}

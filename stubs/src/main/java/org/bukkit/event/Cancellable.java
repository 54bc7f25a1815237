// Stand-in of the Bukkit API (org.bukkit.event.Cancellable), written for the plug-in's tests and tries.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();
	void setCancelled(boolean cancel);
}

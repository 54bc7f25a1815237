// Stand-in of the Bukkit API (org.bukkit.event.HandlerList), written for the plug-in's tests and tries.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.SimplePluginManager;

public class HandlerList {
	public static void unregisterAll(Listener listener) {
		((SimplePluginManager) Bukkit.getPluginManager()).unregisterAll(listener);
	}
}

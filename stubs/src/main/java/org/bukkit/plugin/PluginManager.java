// Stand-in of the Bukkit API (org.bukkit.plugin.PluginManager), written for the plug-in's tests and tries.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	void callEvent(Event event);
	void registerEvents(Listener listener, Plugin plugin);
}

// Stand-in of the Bukkit API (org.bukkit.plugin.Plugin), written for the plug-in's tests and tries.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}

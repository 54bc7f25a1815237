// Stand-in of the Bukkit API (org.bukkit.event.EventPriority), written for the plug-in's tests and tries.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}

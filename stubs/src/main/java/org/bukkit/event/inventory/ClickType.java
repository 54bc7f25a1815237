// Stand-in of the Bukkit API (org.bukkit.event.inventory.ClickType), written for the plug-in's tests and tries.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT
}

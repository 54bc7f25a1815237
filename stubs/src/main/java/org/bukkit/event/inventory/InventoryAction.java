// Stand-in of the Bukkit API (org.bukkit.event.inventory.InventoryAction), written for the plug-in's tests and tries.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL
}

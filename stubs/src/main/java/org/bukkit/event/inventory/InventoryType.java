// Stand-in of the Bukkit API (org.bukkit.event.inventory.InventoryType), written for the plug-in's tests and tries.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST;

	public enum SlotType {
		CONTAINER
	}
}

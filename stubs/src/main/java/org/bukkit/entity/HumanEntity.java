// Stand-in of the Bukkit API (org.bukkit.entity.HumanEntity), written for the plug-in's tests and tries.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity extends Entity, InventoryHolder {
	String getName();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
}

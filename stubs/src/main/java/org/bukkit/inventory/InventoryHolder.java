// Stand-in of the Bukkit API (org.bukkit.inventory.InventoryHolder), written for the plug-in's tests and tries.
package org.bukkit.inventory;

public interface InventoryHolder {
}

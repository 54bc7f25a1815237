// Stand-in of the Bukkit API (org.bukkit.inventory.Inventory), written for the plug-in's tests and tries.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();
	String getName();
	String getTitle();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
}

// Stand-in of CraftBukkit's custom inventory (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryCustom implements Inventory {
	private final ItemStack[] items;
	private final String title;

	/**
	 * The owner is dropped, while CraftBukkit keeps it as the inventory's holder.
	 */
	public CraftInventoryCustom(InventoryHolder owner, int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() { return items.length; }
	public String getName() { return title; }
	public String getTitle() { return title; }
	public ItemStack getItem(int index) { return items[index]; }
	public void setItem(int index, ItemStack item) { items[index] = item; }
}

// Stand-in of the Bukkit API (org.bukkit.inventory.InventoryView), written for the plug-in's tests and tries.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** Stand-in players have no inventory of their own: a view holds only the opened (top) inventory. */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();
	public abstract HumanEntity getPlayer();

	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < getTopInventory().getSize() ? getTopInventory().getItem(slot) : null;
	}
}

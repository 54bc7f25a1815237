// Stand-in of the Bukkit API (org.bukkit.inventory.ItemStack), written for the plug-in's tests and tries.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new CraftMetaItem();

	public ItemStack(Material type) { this(type, 1, (short) 0); }

	/**
	 * Amount and damage dropped, unlike Bukkit's ItemStack.
	 */
	public ItemStack(Material type, int amount, short damage) { this.type = type; }

	public Material getType() { return type; }

	public ItemMeta getItemMeta() { return meta.clone(); }

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta.clone();
		return true;
	}
}

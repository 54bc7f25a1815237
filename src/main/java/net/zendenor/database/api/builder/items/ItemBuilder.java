/*
 * Fluent builder that keeps a material, display name and lore, and builds a new ItemStack from
 * them on each build call.
 */
package net.zendenor.database.api.builder.items;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

	private Material type = Material.AIR;
	private String name;
	private String[] lore;

	public ItemBuilder type(Material type) {
		this.type = type;
		return this;
	}

	public ItemBuilder name(String name) {
		this.name = name;
		return this;
	}

	public ItemBuilder lore(String... lore) {
		this.lore = lore;
		return this;
	}

	public ItemStack build() {
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// Lore is only set when given, so an item built without lore keeps whatever lore its meta
		// already has.
		if (lore != null) {
			meta.setLore(Arrays.asList(lore));
		}
		item.setItemMeta(meta);
		return item;
	}
}

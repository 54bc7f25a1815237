/*
 * Fluent builder for a named player-head item; setHead stores the owner name that build hands to
 * the skull meta.
 */
package net.zendenor.database.api.builder.items.heads;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class HeadBuilder {

	private String owner;
	private String name;

	public HeadBuilder setHead(String owner) {
		this.owner = owner;
		return this;
	}

	public HeadBuilder setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * A player head (skull item of data 3) showing the owner's skin.
	 */
	public ItemStack build() {
		ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		// setHead and setName may be called in any order; only their last values reach the meta.
		meta.setOwner(owner);
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}

// Stand-in of CraftBukkit's item meta (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem; one class for all items, heads too), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.SkullMeta;

public class CraftMetaItem implements SkullMeta {
	private String displayName, owner;
	private List<String> lore;

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public String getOwner() { return owner; }

	/**
	 * Always true; CraftBukkit refuses names over 16 characters.
	 */
	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			return (CraftMetaItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}
}

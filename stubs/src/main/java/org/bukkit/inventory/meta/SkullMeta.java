// Stand-in of the Bukkit API (org.bukkit.inventory.meta.SkullMeta), written for the plug-in's tests and tries.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	String getOwner();
	boolean setOwner(String owner);
}

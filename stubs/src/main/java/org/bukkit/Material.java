// Stand-in of the Bukkit API (org.bukkit.Material), written for the plug-in's tests and tries.
package org.bukkit;

public enum Material {
	AIR, ANVIL, BARRIER, BOOK, BOOK_AND_QUILL, DIAMOND_HOE, DIAMOND_SWORD, DIRT, FIREBALL, FISHING_ROD, GOLD_INGOT, ICE, LAVA_BUCKET,
	LEATHER_CHESTPLATE, NAME_TAG, PAPER, REDSTONE, REDSTONE_TORCH_ON, SIGN, SKULL_ITEM, SLIME_BALL, WOOD_HOE
}

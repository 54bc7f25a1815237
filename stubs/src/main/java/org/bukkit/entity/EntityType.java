// Stand-in of the Bukkit API (org.bukkit.entity.EntityType, the types the plug-in spawns), written for the plug-in's tests and tries.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, VILLAGER
}

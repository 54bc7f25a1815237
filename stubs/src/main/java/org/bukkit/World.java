// Stand-in of the Bukkit API (org.bukkit.World), written for the plug-in's tests and tries.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	String getName();
	List<Entity> getEntities();
	Entity spawnEntity(Location loc, EntityType type);
}

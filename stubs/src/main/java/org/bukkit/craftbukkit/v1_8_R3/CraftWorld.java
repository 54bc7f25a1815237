// Stand-in of CraftBukkit's world (org.bukkit.craftbukkit.v1_8_R3.CraftWorld), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** Keeps the entities spawned in it; each spawn is printed with its index (the console's interact line takes it). */
public class CraftWorld implements World {
	private final String name;
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	public CraftWorld(String name) { this.name = name; }

	public String getName() { return name; }
	public List<Entity> getEntities() { return new ArrayList<>(entities); }

	public Entity spawnEntity(Location loc, EntityType type) {
		// Types other than VILLAGER spawn an armor stand, unlike CraftBukkit.
		Entity entity = type == EntityType.VILLAGER ? new CraftVillager() : new CraftArmorStand();
		System.out.println("spawned " + type + " #" + entities.size() + " at " + loc);
		entities.add(entity);
		return entity;
	}
}
